/*
 * Adapts a list of MTModule objects to grid cells, building each cell's label, text colour and
 * icon from the module's install and version fields. Cells are reused, so getView first resets the
 * colour and icon and then applies the per-module overrides. The list is held by reference, so
 * changes to it appear on the next redraw.
 */
package com.veldelor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class DashboardGridviewAdapter extends BaseAdapter {

    Context context;
    View view;
    LayoutInflater layoutInflater;
    ArrayList<MTModule> myModules;
    /**
     * Overwritten on each getView call; it only holds the module of the cell being built at that
     * moment.
     */
    MTModule selectedmodule;

    public DashboardGridviewAdapter(Context context, ArrayList<MTModule> mylist) {
        this.context = context;
        this.myModules = mylist;
    }

    @Override
    public int getCount() {
        return myModules.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Looked up again on every call; the Context must be valid whenever the grid draws.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            // The cell's default text colours are saved on its first inflation, before any module
            // changes them.
            view = layoutInflater.inflate(R.layout.menu_item, null);
            //the cell's own text colour, for a recycled cell that an earlier module turned red
            view.setTag(((TextView) view.findViewById(R.id.icontext)).getTextColors());
        }
        selectedmodule = myModules.get(i);
        LinearLayout ll = view.findViewById(R.id.myMenuitem);
        ImageView iv = view.findViewById(R.id.iconimage);
        TextView tv = view.findViewById(R.id.icontext);
        TextView tv_circle = view.findViewById(R.id.cart_badge);
        tv.setText(selectedmodule.getName());
        // Restores the saved default colour first, so the red check below only affects modules
        // that have a problem.
        tv.setTextColor((ColorStateList) view.getTag());
        //a recycled cell keeps the last module's icon; a module with no icon here shows none
        iv.setImageDrawable(null);


        // A module with a resource problem keeps its name but is shown in red.
        if (selectedmodule.ProblemWithResource) {
            tv.setTextColor(Color.RED);
        }

        // These display labels replace the raw name and are matched case-insensitively; all other
        // names are shown as given.
        if (selectedmodule.getName().equalsIgnoreCase("smartplay"))
            tv.setText("Smart Play");
        if (selectedmodule.getName().equalsIgnoreCase("takeyourpick"))
            tv.setText("Take Your Pick");

        // The flags are compared to "1" exactly. A module not installed on core gets no icon,
        // because the icon was cleared above.
        if (selectedmodule.getIsInstalledOnCore().equals("1")) {
            if (selectedmodule.getIsInstalledOnUI().equals("1")) {
                // stand-alone modules are greyed out while core and UI versions differ
                if (selectedmodule.getIsStandAlone().equalsIgnoreCase("1")) {
                    // With core and UI both "1" and standalone "1", equal version codes give the
                    // normal icon, and any difference gives the icon name with "grey" appended;
                    // for example, "quiz" becomes "quizgrey".
                    if (selectedmodule.getCurrentCoreVersionCode().equalsIgnoreCase(selectedmodule.getCurrentUIVersionCode()))
                        iv.setImageResource(MTHelper.GetResourceIdbyName(selectedmodule.getIcon(), context));
                    else
                        iv.setImageResource(MTHelper.GetResourceIdbyName(selectedmodule.getIcon() + "grey", context));
                } else
                    iv.setImageResource(MTHelper.GetResourceIdbyName(selectedmodule.getIcon(), context));
            } else {
                // Installed on core but not on UI: the icon is greyed, unless the unavailable
                // action is "hidden", which leaves the cell with no icon.
                if (!selectedmodule.getUnavailableAction().equals("hidden")) {
                    iv.setImageResource(MTHelper.GetResourceIdbyName(selectedmodule.getIcon() + "grey", context));
                }
            }
        }

        return view;
    }
}
