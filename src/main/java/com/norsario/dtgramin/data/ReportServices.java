/*
 * Report endpoints built on BaseServices.get, with each request parsed into an entity and
 * delivered to that entity's onSuccess overload. Debit and credit statistics both use DebitEntity,
 * and the earning and charges reports both use EarningReportEntity. A subclass that issues both
 * requests of a pair receives them in one method and cannot tell them apart by type.
 */
package com.norsario.dtgramin.data;

import android.content.Context;

import com.norsario.dtgramin.entity.DebitEntity;
import com.norsario.dtgramin.entity.EarningReportEntity;
import com.norsario.dtgramin.entity.LedgerReportEntity;
import com.norsario.dtgramin.entity.PendingApprovalEntity;
import com.norsario.dtgramin.entity.TransactionEntity;

public class ReportServices extends BaseServices {

    public ReportServices(Context context) {
        super(context);
    }

    public void TransactionSummaryService(String url) {
        get(url, TransactionEntity.class, this::onSuccess);
    }

    public void DebitStatisticService(String url) {
        get(url, DebitEntity.class, this::onSuccess);
    }

    /**
     * Same entity as the debit statistics, so both replies land in onSuccess(DebitEntity).
     */
    public void CreditStatisticService(String url) {
        get(url, DebitEntity.class, this::onSuccess);
    }

    public void earningReportService(String url) {
        get(url, EarningReportEntity.class, this::onSuccess);
    }

    /**
     * Same entity as the earning report, so both replies land in onSuccess(EarningReportEntity).
     */
    public void chargesReportService(String url) {
        get(url, EarningReportEntity.class, this::onSuccess);
    }

    public void ledgerReportService(String url) {
        get(url, LedgerReportEntity.class, this::onSuccess);
    }

    public void pendingApprovalReportService(String url) {
        get(url, PendingApprovalEntity.class, this::onSuccess);
    }

    public void onSuccess(TransactionEntity obj) {
    }

    public void onSuccess(DebitEntity obj) {
    }

    public void onSuccess(EarningReportEntity obj) {
    }

    public void onSuccess(LedgerReportEntity obj) {
    }

    public void onSuccess(PendingApprovalEntity obj) {
    }
}
