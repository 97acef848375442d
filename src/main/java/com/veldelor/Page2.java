package com.veldelor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the product passed in from MainActivity and a list loaded from URL_Data.
 */
public class Page2 extends Activity{


    public Product selectedItem;
    TextView Myheading;

    //the recyclerview
    RecyclerView recyclerView;

    //List to store the loaded items
    List<ListItem> listitems;

    //Our Url to parse
    String URL_Data = "https://simplifiedcoding.net/demos/marvel/";
    RecyclerView.Adapter adapter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_page2);
        try {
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
        Myheading = findViewById(R.id.textView2);

        Intent intent = getIntent();
        // Yields null when the extra is missing or was put as null.
        selectedItem = (Product) intent.getSerializableExtra("SelectedProduct");


        // No product is passed when nothing was picked in the list
        if (selectedItem != null)
            Myheading.setText(selectedItem.toString());



        //Getting the recyclerview from xml
        recyclerView = findViewById(R.id.myrecyclerView);
        // Lets the RecyclerView skip a relayout of itself when its items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //Initializing our item list
        listitems = new ArrayList<>();

        //Calling method to get data to fetch data
        LoadRecyclerViewData();


    }




    /**
     * Fetches URL_Data as plain text and expects a JSON object that holds the item array.
     */
    public void LoadRecyclerViewData1()
    {

                //Creating a string request

                ProgressDialog myDialog = new ProgressDialog(Page2.this);
                myDialog.setMessage("Loading Data...");
                // Showing a dialog on a finishing activity can fail because its window is going
                // away.
                if (!Page2.this.isFinishing())
                    myDialog.show();

                StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_Data,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The dialog is dismissed before parsing, so a parse failure
                                // cannot leave it on screen.
                                if (!Page2.this.isFinishing()) {
                                    if (myDialog != null)
                                        myDialog.dismiss();
                                }
                                try {
                                    JSONObject j;
                                    //Converting the string to a json object
                                    j = new JSONObject(response);
                                    JSONArray array = j.getJSONArray("");



                                    //Traversing through all the object
                                    for (int i = 0; i < array.length(); i++) {


                                        //Getting json object
                                        JSONObject json = array.getJSONObject(i);


                                        //Creating the list item
                                        ListItem listItem = new ListItem(
                                                json.getString("name"),
                                                json.getString("team"),
                                                "https://vignette.wikia.nocookie.net/vsbattles/images/e/ec/Captain_america_civil_war_iron_man_01_png_by_imangelpeabody-d9xd4ff.png/revision/latest?cb=20160512125340"
                                        );

                                        //Adding that item to our list
                                        listitems.add(listItem);

                                    }

                                    //Finally initializing our adapter
                                    adapter = new MyAdapter(listitems, getBaseContext());

                                    //Adding adapter to recyclerview
                                    recyclerView.setAdapter(adapter);

                                } catch (Exception e) {
                                    if (!Page2.this.isFinishing()) {
                                        if (myDialog != null)
                                            myDialog.dismiss();
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (!Page2.this.isFinishing()) {
                                    if (myDialog != null)
                                        myDialog.dismiss();
                                }
                            }
                        });


                // Forces a network fetch every time instead of a reply from the Volley cache.
                stringRequest.setShouldCache(false);

                // The request runs in the background, and its callbacks run after onCreate has
                // returned.
                VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);



    }

    /**
     * Expects a top-level JSON array whose elements each hold "name" and "team". Every item gets
     * the same image URL.
     */
    public void LoadRecyclerViewData() {
        //Showing a progress dialog
        ProgressDialog myDialog = new ProgressDialog(Page2.this);
        myDialog.setMessage("Loading Data...");
        if (!Page2.this.isFinishing())
            myDialog.show();

        //Creating a json array request
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                URL_Data,

                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // A JSONException stops the loop partway. Items added before it stay in
                        // listitems, but no adapter is set, so nothing is shown.
                        try {
                            //Traversing through the whole array
                            for (int i = 0; i < response.length(); i++) {
                                //Getting item object from json array
                                JSONObject json = response.getJSONObject(i);
                                //Creating the list item
                                ListItem listItem = new ListItem(
                                        json.getString("name"),
                                        json.getString("team"),
                                        "https://vignette.wikia.nocookie.net/vsbattles/images/e/ec/Captain_america_civil_war_iron_man_01_png_by_imangelpeabody-d9xd4ff.png/revision/latest?cb=20160512125340"
                                );

                                //Adding the item to the list
                                listitems.add(listItem);


                            }

                            //Finally initializing our adapter
                            adapter = new MyAdapter(listitems, getBaseContext());

                            //Adding adapter to recyclerview
                            recyclerView.setAdapter(adapter);
                            // Dismissed only after the adapter is attached, so the dialog covers
                            // the whole parse.
                            if (!Page2.this.isFinishing()) {
                                if (myDialog != null)
                                    myDialog.dismiss();
                            }
                        } catch (JSONException ex) {
                            if (!Page2.this.isFinishing()) {
                                if (myDialog != null)
                                    myDialog.dismiss();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error the list stays empty and only the dialog is
                        // closed.
                        if (!Page2.this.isFinishing()) {
                            if (myDialog != null)
                                myDialog.dismiss();
                        }
                    }
                });

        //Adding request to the queue
        VolleySingleton.getInstance(this).addToRequestQueue(jsonArrayRequest);
    }
}
