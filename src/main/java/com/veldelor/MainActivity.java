/*
 * Sets up a full-screen screen with a product list and three buttons. Tapping a row stores that
 * product in selectedItem and shows it in a toast, and two of the buttons open Page2 or Dashboard
 * with that product passed as the "SelectedProduct" extra. A row must be tapped before those
 * buttons for the extra to hold a product, since selectedItem starts as null. The remaining button
 * replaces the text view's contents with a fixed string.
 */
package com.veldelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity implements View.OnClickListener {

    TextView NewText;
    Button ChangeText;
    Button OpenDashboard;
    Button BtnOpen;
    Intent MyIntent;
    ListView MyList;
    /**
     * Set only by the list's item-click listener and read by onClick when building intents; it
     * stays null until the first row tap.
     */
    public Product selectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_main);
        try {
            // On API 30 and up, the insets controller hides the status and navigation bars, which
            // the user can swipe back in briefly; older versions fall back to the full-screen
            // window flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final WindowInsetsController windowInsetsController = this.getWindow().getInsetsController();
                if (windowInsetsController != null) {
                    windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                    windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
        }

        NewText = findViewById(R.id.textView);

        ChangeText = findViewById(R.id.button2);

        BtnOpen = findViewById(R.id.button3);

        // All three buttons share this activity's onClick, which tells them apart by view id.
        ChangeText.setOnClickListener(this);
        BtnOpen.setOnClickListener(this);


        OpenDashboard = findViewById(R.id.dashboard);
        OpenDashboard.setOnClickListener(this);


        MyList = findViewById(R.id.listview1);
        final Product[] myfavproduct = {
                new Product(1, "Milk", 21.50),
                new Product(2, "Butter", 15.99),
                new Product(3, "Yogurt", 14.90),
                new Product(4, "Toothpaste", 07.99),
                new Product(5, "Ice Cream", 10.00),
                new Product(5, "Ice Cream", 10.00),
                new Product(5, "Ice Cream", 10.00),

                new Product(5, "Ice Cream", 10.00),
                new Product(5, "Ice Cream", 10.00),
                new Product(5, "Ice Cream", 10.00),
                new Product(5, "Ice Cream", 10.00),

                new Product(5, "Ice Cream", 10.00),
                new Product(5, "Ice Cream", 10.00),
                new Product(5, "Ice Cream", 10.00),
                new Product(5, "Ice Cream", 10.00)
        };
        // simple_list_item_1 shows each Product through its toString(), the same text the toast
        // uses.
        final ArrayAdapter<Product> adapter = new ArrayAdapter<Product>(this, android.R.layout.simple_list_item_1, myfavproduct);
        MyList.setAdapter(adapter);
        MyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's array entry, so the cast to Product
                // always holds here.
                selectedItem = (Product) parent.getItemAtPosition(position);
                Toast.makeText(getBaseContext(), "Your favorite : " + selectedItem.toString(), Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.button2) {
            NewText.setText("Jordan Sample");
        }

        if (v.getId() == R.id.button3) {
            // Each launch builds a fresh intent; if no row was tapped yet, the extra is null.
            MyIntent = new Intent(MainActivity.this, Page2.class).putExtra("SelectedProduct", selectedItem);
            startActivity(MyIntent);
        }

        if (v.getId() == R.id.dashboard) {
            MyIntent = new Intent(MainActivity.this, Dashboard.class).putExtra("SelectedProduct", selectedItem);
            startActivity(MyIntent);
        }


    }
}
