/*
 * Renders a list of BackupModel rows for a backup screen and sends user actions back to the
 * hosting activity. Each row's look comes from the row's own name and detail text together with
 * flags and dates held in the shared AppVariable singleton, so refreshData must be called after
 * either one changes. Tapping the auto image toggles the matching AppVariable flag and reports the
 * row through IBackupResource.autobackup. The action button opens a popup menu whose choices call
 * backup or restore on the same callback. The context must be an Activity that implements
 * IBackupResource, and ItemActionClick also casts it to BackupManager.
 */
package com.veldelor.BackupManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldelor.Activities.BackupManager;
import com.veldelor.Activities.MediaManager;
import com.veldelor.R;
import com.veldelor.Utils.AppVariable;

import java.util.ArrayList;

public class AdapterBackup extends BaseAdapter {
    /**
     * Backing rows. refreshData replaces the reference as a whole, and the list may be null, in
     * which case getCount reports zero.
     */
    public ArrayList<BackupModel> arrSync;
    /**
     * The hosting activity, cast in the constructor. It receives the autobackup, backup and
     * restore requests.
     */
    IBackupResource callback;
    Context context;
    LayoutInflater inflater;


    public AdapterBackup(ArrayList<BackupModel> arr, Context context) {
        this.arrSync = arr;
        // Both casts throw ClassCastException at construction unless the context is an Activity
        // that implements IBackupResource, so an application context cannot be used here.
        inflater = ((Activity) context).getLayoutInflater();
        this.callback = (IBackupResource) context;
        this.context = context;
    }


    /**
     * Keeps the given list reference itself and asks the list view to rebind each visible row,
     * which also re-reads the AppVariable flags and dates.
     */
    public void refreshData(ArrayList<BackupModel> _data) {
        this.arrSync = _data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null list makes size() throw, and the catch turns that into an empty list.
        try {

            return arrSync.size();
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the BackupModel, so a caller that needs the model must
        // index arrSync.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null)

            try {
                vi = inflater.inflate(R.layout.listitembackupmanager, null);
            } catch (Exception ex) {
                // When inflation fails and there is no view to recycle, this returns null.
                return convertView;
            }


        try {
            // Rows are recycled, so each bind first resets the background to white. Only the
            // completed and not-found branches below set the highlight color again.
            vi.setBackgroundColor(Color.parseColor("#ffffff"));
            // Any exception from here on is caught by the empty handler at the end, and the partly
            // bound view is returned. Examples are a position past the end of the list, or a null
            // name, detail or Progress.
            final BackupModel _currentItem = arrSync.get(position);
            Button btnAction = vi.findViewById(R.id.btnAction);
            TextView txtname = vi.findViewById(R.id.txtName);
            TextView txtdetail = vi.findViewById(R.id.txtdetail);
            ImageView chkInsert = vi.findViewById(R.id.chk_auto);

            txtname.setText(_currentItem.name);

            // Both the button and the auto image can be used only while AppVariable.isRunning is
            // true.
            btnAction.setEnabled(AppVariable.getInstance().isRunning);
            chkInsert.setEnabled(AppVariable.getInstance().isRunning);


            final ProgressBar progress = vi.findViewById(R.id.progress);

            // Progress is a boxed number. A value of 1 or more shows the bar with that value, and
            // a lower value is hidden by the check further down.
            if (_currentItem.Progress.intValue() >= 1) {
                progress.setVisibility(View.VISIBLE);
                progress.setProgress(_currentItem.Progress.intValue());
            }


            // The row name picks which auto flag drives the image: a flag of 1 shows chkst and
            // anything else shows chks. Names here are matched ignoring case but are not trimmed.
            // A name outside the four leaves the recycled image as it was.
            if (_currentItem.name.equalsIgnoreCase("Playlist")) {
                if (AppVariable.getInstance().isPlaylistAuto == 1)
                    chkInsert.setImageResource(R.drawable.chkst);
                else
                    chkInsert.setImageResource(R.drawable.chks);

            } else if (_currentItem.name.equalsIgnoreCase("Advert")) {
                if (AppVariable.getInstance().isAdvertAuto == 1)
                    chkInsert.setImageResource(R.drawable.chkst);
                else
                    chkInsert.setImageResource(R.drawable.chks);

            } else if (_currentItem.name.equalsIgnoreCase("QoH")) {
                if (AppVariable.getInstance().isQueenOfHeartsAuto == 1)
                    chkInsert.setImageResource(R.drawable.chkst);
                else
                    chkInsert.setImageResource(R.drawable.chks);

            } else if (_currentItem.name.equalsIgnoreCase("TakeYourPick")) {
                if (AppVariable.getInstance().isTakeYourPickAuto == 1)
                    chkInsert.setImageResource(R.drawable.chkst);
                else
                    chkInsert.setImageResource(R.drawable.chks);
            }


            // An empty detail means the row has no status message, so the text reports the server
            // state from the per-name backup flag and date. For example, a Playlist row with
            // isPlaylistBackup == 1 shows "Last backup taken on " plus playlistbackupDate on the
            // highlight background. Otherwise it shows red "No backup on server".
            if (_currentItem.detail.equalsIgnoreCase("")) {
                btnAction.setEnabled(AppVariable.getInstance().isRunning);
                chkInsert.setEnabled(AppVariable.getInstance().isRunning);

                if (_currentItem.name.equalsIgnoreCase("Playlist")) {
                    if (AppVariable.getInstance().isPlaylistBackup == 1) {
                        txtdetail.setText("Last backup taken on " + AppVariable.getInstance().playlistbackupDate);
                        txtdetail.setTextColor(Color.BLUE);
                        vi.setBackgroundColor(Color.parseColor("#FFAAE18E"));
                    } else {
                        txtdetail.setText("No backup on server");
                        txtdetail.setTextColor(Color.RED);
                    }

                } else if (_currentItem.name.equalsIgnoreCase("Advert")) {
                    if (AppVariable.getInstance().isAdvertBackup == 1) {
                        txtdetail.setText("Last backup taken on " + AppVariable.getInstance().advertbackupDate);
                        txtdetail.setTextColor(Color.BLUE);
                        vi.setBackgroundColor(Color.parseColor("#FFAAE18E"));
                    } else {
                        txtdetail.setText("No backup on server");
                        txtdetail.setTextColor(Color.RED);
                    }

                } else if (_currentItem.name.equalsIgnoreCase("QoH")) {
                    if (AppVariable.getInstance().isQueenOfHeartBackup == 1) {
                        txtdetail.setText("Last backup taken on " + AppVariable.getInstance().queenofheartsbackupDate);
                        txtdetail.setTextColor(Color.BLUE);
                        vi.setBackgroundColor(Color.parseColor("#FFAAE18E"));
                    } else {
                        txtdetail.setText("No backup on server");
                        txtdetail.setTextColor(Color.RED);
                    }

                } else if (_currentItem.name.equalsIgnoreCase("TakeYourPick")) {
                    if (AppVariable.getInstance().isTakeYourPickBackup == 1) {
                        txtdetail.setText("Last backup taken on " + AppVariable.getInstance().takeyourpickbackupDate);
                        txtdetail.setTextColor(Color.BLUE);
                        vi.setBackgroundColor(Color.parseColor("#FFAAE18E"));
                    } else {
                        txtdetail.setText("No backup on server");
                        txtdetail.setTextColor(Color.RED);
                    }
                }


            } else if (_currentItem.detail.trim().equalsIgnoreCase("Backup Completed")) {
                // This is reached when detail, once trimmed, equals "Backup Completed" ignoring
                // case. The bar is hidden and the matching date is appended: an Advert row reads
                // detail + " on " + advertbackupDate.
                progress.setVisibility(View.INVISIBLE);
                if (_currentItem.name.trim().equalsIgnoreCase("Playlist")) {
                    txtdetail.setText(_currentItem.detail + " on " + AppVariable.getInstance().playlistbackupDate);
                } else if (_currentItem.name.trim().equalsIgnoreCase("Advert")) {
                    txtdetail.setText(_currentItem.detail + " on " + AppVariable.getInstance().advertbackupDate);
                } else if (_currentItem.name.trim().equalsIgnoreCase("QoH")) {
                    txtdetail.setText(_currentItem.detail + " on " + AppVariable.getInstance().queenofheartsbackupDate);
                } else if (_currentItem.name.trim().equalsIgnoreCase("TakeYourPick")) {
                    txtdetail.setText(_currentItem.detail + " on " + AppVariable.getInstance().takeyourpickbackupDate);
                }

                txtdetail.setTextColor(Color.BLUE);
                vi.setBackgroundColor(Color.parseColor("#FFAAE18E"));
            } else if (_currentItem.detail.trim().equalsIgnoreCase("Backup failed")) {
                // Failed states keep the white background and show red text. Whether the bar is
                // visible is left to the Progress check further down.
                txtdetail.setText(_currentItem.detail + ". Please try again");
                txtdetail.setTextColor(Color.RED);
            } else if (_currentItem.detail.trim().equalsIgnoreCase("Restore failed")) {
                txtdetail.setText(_currentItem.detail + ". Please try again");
                txtdetail.setTextColor(Color.RED);
            } else if (_currentItem.detail.trim().equalsIgnoreCase("Restore completed")) {
                progress.setVisibility(View.INVISIBLE);
                txtdetail.setText(_currentItem.detail);
                txtdetail.setTextColor(Color.BLUE);
                vi.setBackgroundColor(Color.parseColor("#FFAAE18E"));
            } else if (_currentItem.detail.trim().equalsIgnoreCase("Restore NotFound")) {
                progress.setVisibility(View.INVISIBLE);
                // The raw "Restore NotFound" status is replaced by a message that includes the
                // device serial number from AppVariable.
                txtdetail.setText("Unable to restore because backup not found for Serial No: " + AppVariable.getInstance().serialNumber);
                txtdetail.setTextColor(Color.RED);
                vi.setBackgroundColor(Color.parseColor("#FFAAE18E"));
            } else {
                // Any other detail counts as an ongoing status. For example, "Uploading" is shown
                // as "Uploading  please wait ..." with two spaces.
                txtdetail.setText(_currentItem.detail + "  please wait ...");
                txtdetail.setTextColor(Color.BLUE);
            }

            // A new listener is set on every bind, so a recycled view always acts on the row that
            // is currently bound to it.
            chkInsert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (_currentItem.name.equalsIgnoreCase("Playlist")) {

                        // Flips the flag between 1 and 0 and swaps the image right away, without
                        // waiting for a rebind. A name that matches none of the four changes no
                        // flag but still reaches the callback.
                        if (AppVariable.getInstance().isPlaylistAuto == 1) {
                            ((ImageView) v).setImageResource(R.drawable.chks);
                            AppVariable.getInstance().isPlaylistAuto = 0;
                        } else {
                            ((ImageView) v).setImageResource(R.drawable.chkst);
                            AppVariable.getInstance().isPlaylistAuto = 1;
                        }
                    } else if (_currentItem.name.equalsIgnoreCase("Advert")) {
                        if (AppVariable.getInstance().isAdvertAuto == 1) {
                            ((ImageView) v).setImageResource(R.drawable.chks);
                            AppVariable.getInstance().isAdvertAuto = 0;
                        } else {
                            ((ImageView) v).setImageResource(R.drawable.chkst);
                            AppVariable.getInstance().isAdvertAuto = 1;
                        }
                    } else if (_currentItem.name.equalsIgnoreCase("QoH")) {
                        if (AppVariable.getInstance().isQueenOfHeartsAuto == 1) {
                            ((ImageView) v).setImageResource(R.drawable.chks);
                            AppVariable.getInstance().isQueenOfHeartsAuto = 0;
                        } else {
                            ((ImageView) v).setImageResource(R.drawable.chkst);
                            AppVariable.getInstance().isQueenOfHeartsAuto = 1;
                        }
                    } else if (_currentItem.name.equalsIgnoreCase("TakeYourPick")) {
                        if (AppVariable.getInstance().isTakeYourPickAuto == 1) {
                            ((ImageView) v).setImageResource(R.drawable.chks);
                            AppVariable.getInstance().isTakeYourPickAuto = 0;
                        } else {
                            ((ImageView) v).setImageResource(R.drawable.chkst);
                            AppVariable.getInstance().isTakeYourPickAuto = 1;
                        }
                    }

                    // Runs after the flip, so the callback already sees the new flag value in
                    // AppVariable.
                    callback.autobackup(_currentItem);

                }
            });

            // Hides the bar when progress is zero or negative. Together with the check above, this
            // resets recycled rows whose bar was shown by an earlier bind.
            if ((_currentItem.Progress.intValue() > 0) == false) {
                progress.setVisibility(View.INVISIBLE);
            }
            btnAction.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position comes from this bind's getView parameter and is captured for the
                    // menu.
                    ItemActionClick(v, _currentItem, position);
                }
            });
        } catch (Exception ex) {
        }
        return vi;
    }


    public void hideColum(View view) {

        try {
            String version = AppVariable.getInstance()._myCoreSystemInfoData.coreVersionNo;
            // Takes the part after the first "--" in the core version string as an integer. For
            // example, "a--60" gives 60. A missing "--", a non-numeric part or a null version goes
            // to the catch, which hides R.id.chkEx.
            int CoreVersion = Integer.valueOf(version.split("--")[1].trim());

            if (CoreVersion > 58) {
                view.findViewById(R.id.chkEx).setVisibility(View.VISIBLE);
            } else
                view.findViewById(R.id.chkEx).setVisibility(View.GONE);

            view.findViewById(R.id.chkEx).setVisibility(View.GONE);
        } catch (Exception ex) {
            view.findViewById(R.id.chkEx).setVisibility(View.GONE);
        }
    }

    public void ItemActionClick(View v, final BackupModel _currentItem, final int position) {
        // Stores the row position in MediaManager's static CurrentSelectedPosition before the menu
        // opens.
        MediaManager.CurrentSelectedPosition = position;
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.backup_menu, popup.getMenu());
        MenuItem backup = popup.getMenu().findItem(R.id.backup);
        MenuItem restore = popup.getMenu().findItem(R.id.restore);


        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The item id picks which callback runs. Each call passes the row and a fixed
                // label, "Backup" or "Restore".
                if (item.getItemId() == R.id.backup) {
                    callback.backup(_currentItem, "Backup");

                } else if (item.getItemId() == R.id.restore) {

                    callback.restore(_currentItem, "Restore");
                }
                // Returning true marks every click on the menu as handled.
                return true;
            }
        });
        // The popup is shown only while the activity is not finishing. The cast throws if the
        // context is not a BackupManager.
        if (((BackupManager) context).isFinishing() == false)
            popup.show();
    }
}
