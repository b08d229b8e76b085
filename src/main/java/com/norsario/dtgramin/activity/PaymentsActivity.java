/*
 * Menu of six report and approval buttons laid out inside MainActivity's frameLayout. Each click
 * checks at that moment whether a travel session is logged in, via Validations.isLoggedIn_travel.
 * It then opens the matching report screen, or LoginActivity when the check fails. Five of the
 * target screens come from the recharge package. ChargesReportActivity has no import, so it lives
 * in this activity package.
 */
package com.norsario.dtgramin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.recharge.CreditStatisticsActivity;
import com.norsario.dtgramin.activity.recharge.DebitStatisticsActivity;
import com.norsario.dtgramin.activity.recharge.EarningReportActivity;
import com.norsario.dtgramin.activity.recharge.LedgerReportActivity;
import com.norsario.dtgramin.activity.recharge.PenddingApprovalsActivity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.Validations;

public class PaymentsActivity extends MainActivity {
    Button button_Credit_statistics, button_Debit_Statistics, button_Earning_Reports, button_Charges_Reports, button_Ledger_Reports, button_Pending_Approvals;
    LoginEntity_Travel userinfo_travel;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.payment_layout, frameLayout);
        context = this;
        // Loaded from preferences at creation; the click handlers below check login status
        // themselves instead of relying on this value.
        userinfo_travel = new LoginPrefrencesKeys(context).getLoggedinUser();
        button_Credit_statistics = (Button) findViewById(R.id.payment_button_Credit_statistics);
        button_Debit_Statistics = (Button) findViewById(R.id.payment_button_Debit_Statistics);
        button_Earning_Reports = (Button) findViewById(R.id.payment_button_Earning_Reports);
        button_Charges_Reports = (Button) findViewById(R.id.payment_button_Charges_Reports);
        button_Ledger_Reports = (Button) findViewById(R.id.payment_button_Ledger_Reports);
        button_Pending_Approvals = (Button) findViewById(R.id.payment_button_Pending_Approvals);
        // The check runs on each click rather than once in onCreate, so a session that ends while
        // this screen is open sends the next tap to LoginActivity.
        button_Credit_statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Validations.isLoggedIn_travel(context)) {
                    Intent i = new Intent(PaymentsActivity.this, CreditStatisticsActivity.class);
                    startActivity(i);
                } else {
                    // Without a travel login, LoginActivity is started in place of the report
                    // screen.
                    Intent i = new Intent(PaymentsActivity.this, LoginActivity.class);
                    startActivity(i);
                }


            }
        });
        // Same pattern as the credit button: a login check, then DebitStatisticsActivity or
        // LoginActivity.
        button_Debit_Statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Validations.isLoggedIn_travel(context)) {
                    Intent i = new Intent(PaymentsActivity.this, DebitStatisticsActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(PaymentsActivity.this, LoginActivity.class);
                    startActivity(i);
                }


            }
        });
        // Earning reports use the same check, and without a travel login the tap goes to
        // LoginActivity.
        button_Earning_Reports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Validations.isLoggedIn_travel(context)) {
                    Intent i = new Intent(PaymentsActivity.this, EarningReportActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(PaymentsActivity.this, LoginActivity.class);
                    startActivity(i);
                }


            }
        });
        // ChargesReportActivity resolves from this package, unlike the other report screens, which
        // come from the recharge package.
        button_Charges_Reports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Validations.isLoggedIn_travel(context)) {
                    Intent i = new Intent(PaymentsActivity.this, ChargesReportActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(PaymentsActivity.this, LoginActivity.class);
                    startActivity(i);
                }


            }
        });
        // Ledger reports use the same login gate.
        button_Ledger_Reports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Validations.isLoggedIn_travel(context)) {
                    Intent i = new Intent(PaymentsActivity.this, LedgerReportActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(PaymentsActivity.this, LoginActivity.class);
                    startActivity(i);
                }


            }
        });
        // Pending approvals use the same login gate before opening PenddingApprovalsActivity.
        button_Pending_Approvals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Validations.isLoggedIn_travel(context)) {
                    Intent i = new Intent(PaymentsActivity.this, PenddingApprovalsActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(PaymentsActivity.this, LoginActivity.class);
                    startActivity(i);
                }


            }
        });
    }
}
