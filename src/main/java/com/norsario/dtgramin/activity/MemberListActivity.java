/*
 * Shows the logged-in user's family members as a table built in code. onCreate reads the stored
 * user, clears the table and calls callDataApi. callDataApi sends the member-list request through
 * an AccountServices subclass whose callbacks route back into OnDataSuccess, onDataError and
 * onDataFailure. On success, Gson turns the response text into an array of member entities.
 * initTable then adds a header row plus one row per active member, each with an edit cell that
 * opens EditMemberActivity. The nested getDataApi task is a separate GET path that shows a
 * progress dialog and reports the server's status message.
 */
package com.norsario.dtgramin.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.data.AccountServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.LoginEntity_Response;
import com.norsario.dtgramin.entity.ResponseEntity;
import com.norsario.dtgramin.utility.AlertDialogUtils;
import com.norsario.dtgramin.utility.JSONParserClient;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys_1;
import com.google.gson.Gson;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits frameLayout from MainActivity, and this screen's layout is inflated into it rather than
 * set as the content view.
 */
public class MemberListActivity extends MainActivity {
    TextView title;
    TableLayout table;
    Context context;
    /**
     * Stored login record, read once in onCreate; its member id selects whose members are listed.
     */
    LoginEntity_Response userinfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_member_list, frameLayout);
        context = this;
        userinfo = new LoginPrefrencesKeys_1(this).getLoggedinUser1();
        title = (TextView) findViewById(R.id.memberlist_textview_title);
        table = (TableLayout) findViewById(R.id.memberlist_table_main);
        // Starts from an empty table so that initTable's header row becomes the first row.
        table.removeAllViewsInLayout();
        // The table is not filled here; it is filled later, from the success callback, once the
        // request for the stored id returns.
        callDataApi(userinfo.getMemberId());
    }

    public void callDataApi(String memberid) {
        // Hides the soft keyboard if any view holds focus, so it does not cover the table when
        // results arrive.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Each override calls this activity's handler first and then the base behaviour, so the
        // screen reacts before AccountServices' own handling runs.
        AccountServices userService = new AccountServices(this) {
            @Override
            public void onSuccess(ResponseEntity obj) {
                MemberListActivity.this.OnDataSuccess(obj);
                super.onSuccess(obj);
            }

            @Override
            public void onError(String message, HttpResponse response) {
                MemberListActivity.this.onDataError(message, response);
                super.onError(message, response);
            }

            @Override
            public void onFailure(NetworkError response) {
                MemberListActivity.this.onDataFailure(response);
                super.onFailure(response);
                // This toast is shown for every failure kind, including Offline, which also gets
                // the dialog from onDataFailure.
                Toast.makeText(MemberListActivity.this.getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
            }

        };
        // The URL for this member comes from ServiceList, and the result arrives later through one
        // of the three callbacks above.
        userService.MemberListService(ServiceList.getMemberlist(memberid));

    }

    public void OnDataSuccess(ResponseEntity obj) {
        // A false status means the server answered but refused, and its ResponseValue text becomes
        // the dialog message below.
        if (obj.isStatus()) {

            String refine = obj.getResponseValue().toString();
            // Every "{ becomes { and every "} becomes }, dropping the quote before those braces so
            // Gson can read the elements as objects rather than strings.
            String members = refine.replace("\"{", "{").replace("\"}", "}");
            Gson gson_members = new Gson();
            LoginEntity_Response[] response_members = gson_members.fromJson(members, LoginEntity_Response[].class);
            // An empty array still counts as success; the title then reports that no members
            // exist, and no table rows are added.
            if (response_members.length > 0) {
                initTable(response_members);
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText("No Member Added Yet.");
            }

        } else {
            AlertDialogUtils.showDialog(context, "Sorry!", obj.getResponseValue().toString());
        }

    }

    public void onDataError(String message, HttpResponse response) {
        // Every HTTP error response gets the same generic toast; neither the message nor the
        // response is shown.
        Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();

    }

    public void onDataFailure(NetworkError response) {
        // Only the Offline failure gets this dialog; other failure kinds get only the toast from
        // the callback.
        if (response.name().equals("Offline")) {

            // Custom dialog without a title bar that uses the shared alert layout; the OK button
            // is made visible and only dismisses it.
            final Dialog d = new Dialog(this);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.alert_dialog_layout);
            TextView messageTextView = (TextView) d.findViewById(R.id.alertlayout_textview_message);
            Button okButton = (Button) d.findViewById(R.id.alertlayout_button_ok);
            okButton.setVisibility(View.VISIBLE);
            messageTextView.setText("Please check Your Internet connection.");
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            d.show();

        }

    }

    /**
     * Appends to whatever the table already holds, so a second call would repeat the header;
     * onCreate clears the table before its single call.
     */
    public void initTable(final LoginEntity_Response[] list) {
        title.setVisibility(View.VISIBLE);
        title.setText("Member List");


        // Header row: a blank padding cell, then First Name, Last Name and Relation, then a blank
        // header over the edit column, matching the five cells of each member row.
        TableRow row0 = new TableRow(this);
        TextView horizontal_emptyText = new TextView(this);
        horizontal_emptyText.setText("       ");
        horizontal_emptyText.setGravity(Gravity.CENTER);
        horizontal_emptyText.setPadding(10, 10, 10, 10);

        row0.addView(horizontal_emptyText);

        TextView tv = new TextView(this);
        tv.setText(" First Name ");
        tv.setTextColor(getResources().getColor(R.color.blue));
        tv.setBackgroundResource(R.drawable.table);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(10, 10, 10, 10);
        row0.addView(tv);


        TextView tv1 = new TextView(this);

        tv1.setText(" Last Name ");
        tv1.setTextColor(getResources().getColor(R.color.blue));
        tv1.setBackgroundResource(R.drawable.table);
        tv1.setGravity(Gravity.CENTER);
        tv1.setPadding(10, 10, 10, 10);
        row0.addView(tv1);

        TextView tv2 = new TextView(this);
        tv2.setText(" Relation ");
        tv2.setTextColor(getResources().getColor(R.color.blue));
        tv2.setBackgroundResource(R.drawable.table);
        tv2.setGravity(Gravity.CENTER);
        tv2.setPadding(10, 10, 10, 10);
        row0.addView(tv2);

        TextView tv3 = new TextView(this);
        tv3.setText("    ");
        tv3.setTextColor(getResources().getColor(R.color.blue));
        tv3.setBackgroundResource(R.drawable.table);
        tv3.setGravity(Gravity.CENTER);
        tv3.setPadding(10, 10, 10, 10);
        row0.addView(tv3);

        table.addView(row0);

        // Inactive members are skipped, so there can be fewer rows than list.length. For example,
        // three members with the second inactive give two rows, which keep indexes 0 and 2.
        for (int i = 0; i < list.length; i++) {
            if (list[i].isActive()) {

                TableRow tbrow = new TableRow(this);
                // The loop counter changes on each pass and cannot be captured by the listener, so
                // each row copies its index into a final local.
                final int index=i;
                TextView horizontal_emptyText_tbrow = new TextView(this);
                horizontal_emptyText_tbrow.setText("       ");
                horizontal_emptyText_tbrow.setGravity(Gravity.CENTER);
                horizontal_emptyText_tbrow.setPadding(10, 10, 10, 10);

                tbrow.addView(horizontal_emptyText_tbrow);

                TextView t1v = new TextView(this);
                t1v.setText(list[i].getFirstname());
                t1v.setTextColor(Color.BLACK);
                t1v.setBackgroundResource(R.drawable.table);
                t1v.setGravity(Gravity.CENTER);
                t1v.setPadding(10, 10, 10, 10);

                tbrow.addView(t1v);

                TextView t2v = new TextView(this);
                t2v.setText(list[i].getLastname());
                t2v.setTextColor(Color.BLACK);
                t2v.setBackgroundResource(R.drawable.table);
                t2v.setGravity(Gravity.CENTER);
                t2v.setPadding(10, 10, 10, 10);

                tbrow.addView(t2v);

                TextView t3v = new TextView(this);
                t3v.setText(list[i].getRelation());
                t3v.setTextColor(Color.BLACK);
                t3v.setBackgroundResource(R.drawable.table);
                t3v.setGravity(Gravity.CENTER);
                t3v.setPadding(10, 10, 10, 10);

                tbrow.addView(t3v);

                TextView t4v = new TextView(this);
                t4v.setText("  Edit Detail  ");
                t4v.setTextColor(Color.BLACK);
                t4v.setBackgroundResource(R.drawable.table);
                t4v.setGravity(Gravity.CENTER);
                t4v.setPadding(10, 10, 10, 10);
                t4v.setTypeface(null, Typeface.BOLD);

                tbrow.addView(t4v);

                table.addView(tbrow);
                // Only the Edit Detail cell is clickable; it opens EditMemberActivity for the
                // member at the captured index.
                t4v.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent i=new Intent(context,EditMemberActivity.class);
                        Bundle bundle=new Bundle();
                        // The member id travels as a string extra in the Bundle, and
                        // EditMemberActivity must read it back with the same key.
                        bundle.putString("",list[index].getMemberId().toString());
                        i.putExtras(bundle);
                        startActivity(i);

                    }
                });
            }
        }

    }

    /**
     * AsyncTask that fetches the family-member URL with an id appended and reports the server's
     * status message; it runs only when something calls execute on it.
     */
    class getDataApi extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            pDialog = new ProgressDialog(MemberListActivity.this);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String urlString = ServiceList.baseURL_Get_FamilyMember;
            String parameters = "";
            String result = "";
            JSONParserClient jsonParser = new JSONParserClient();
            try {
                // params[0] is appended directly to the base URL, and the GET is sent with an
                // empty parameter string.
                urlString = urlString + params[0];
                JSONObject jsonObject = jsonParser.makaHTTPRequest_GET(urlString, parameters);
                result = jsonObject.toString();
                System.out.println("ValidUserName Params: " + parameters.toString());
            } catch (final MalformedURLException e) {
                e.printStackTrace();
            } catch (final IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Stays empty when the URL, I/O or JSON step throws, since each exception is only
            // printed.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                pDialog.dismiss();
                // An empty result makes this constructor throw; the exception lands in the catch
                // below and is only logged, after the dialog was already dismissed above.
                JSONObject jsonObj = new JSONObject(result); 
                               
                // Status is compared as text ignoring case, so "true" or "TRUE" both count as
                // success and show ResponseValue in a toast; any other value shows it in an info
                // dialog.
                if ("true".equalsIgnoreCase(jsonObj.getString("Status"))) {
                    Gson gson_dist = new Gson();
                    Log.e("ValidUserName Json Resp",result.toString());
                    
                    Toast.makeText(MemberListActivity.this, jsonObj.getString("ResponseValue"), Toast.LENGTH_LONG).show();
                } else {
                    AlertDialogUtils.showDialog(MemberListActivity.this, "Info!!", jsonObj.getString("ResponseValue"));
                }
                pDialog.dismiss();
            } catch (Exception e) {
                Log.e("ValidUserName Exception", e.getLocalizedMessage());
            }

        }
    }
}
