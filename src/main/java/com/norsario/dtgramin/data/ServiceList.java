/*
 * Builds the request URLs the app sends to its remote services; nothing here makes a network call.
 * Three hosts are used: the member portal root baseURL1, whose REST-style endpoints are
 * precomputed as fields, and two query-string handlers. baseURL serves account, wallet, recharge,
 * bus and bill actions, and baseURLFlight serves flight and hotel actions. Most builder methods
 * join a base, an Action name, the shared ApiKey and usually CompanyID, then insert caller values
 * exactly as given. All members are static, so every caller shares the same mutable fields.
 */
package com.norsario.dtgramin.data;

public class ServiceList {
    /**
     * The query-string builders read this field on every call, so reassigning it at run time
     * changes every URL they build afterwards.
     */
    public static String baseURL = "http://shopapi.example/LoginApiShoping.ashx";
    public static String baseURLFlight = "http://shopapi.example/TravelAPI.ashx";

    /**
     * Unlike baseURL, reassigning this later does not change the endpoint fields below, because
     * they are concatenated once when the class is initialized.
     */
    public static  String baseURL1="http://members-portal.example/";
    /**
     * Ends in a slash so a logo file name can be appended directly.
     */
    public static final String flightImageUrl = "http://shopapi.example/Flight_Book/AirlineLogo/";
    public static String baseURL_registration=baseURL1+"Api/Home/AddMember";
    public static String baseURL_Login=baseURL1+"Api/Home/ValidateUser";
    public static String baseURL_sponsername=baseURL1+"Api/Home/GetSponserName";
    public static String baseURL_Get_Member=baseURL1+"Api/Home/GetMemberBymemberId";
    public static String baseURL_Get_FamilyMember=baseURL1+"Api/Home/GetFamilyMemberBymemberId";
    public static String baseURL_saveImage=baseURL1+"Api/Home/SaveImage";
    /**
     * The last path segment picks the operator category: Mobile here and Tv on the next line.
     */
    public static String baseURL_Mobile=baseURL1+"api/Master/GetOperator/Mobile";
    public static String baseURL_Tv=baseURL1+"api/Master/GetOperator/Tv";

    public static String baseURL_State=baseURL1+"Api/Master/GetMasterList/State";
    /**
     * The village, city and district endpoints end in a slash, so the caller appends the parent id
     * itself; for example, baseURL_Distt + "7" gives .../GetDistrictByStateId/7.
     */
    public static String baseURL_Village=baseURL1+"Api/Home/GetVillageByCityId/";
    public static String baseURL_City=baseURL1+"Api/Home/GetCityByDistrictId/";
    public static String baseURL_Distt=baseURL1+"Api/Home/GetDistrictByStateId/";

    public static String baseURL_BankName=baseURL1+"api/Master/GetMasterBankList";
    /**
     * Ends in a slash like the location endpoints, so the bank id is appended straight after it.
     */
    public static String baseURL_BranchName=baseURL1+"api/Master/GetBranchById/";

    /**
     * Adds the separating slash itself because baseURL_sponsername has none; for example,
     * sponserid "M100" yields baseURL1 + "Api/Home/GetSponserName/M100".
     */
    public static String getSponserService(String sponserid){
        return baseURL_sponsername+"/"+sponserid;
    }
    /**
     * Same pattern as the sponsor lookup, applied to the family-member endpoint.
     */
    public static String getMemberlist(String memberid){
        return baseURL_Get_FamilyMember+"/"+memberid;
    }
    public static String getMemberInfo(String memberid){
        return baseURL_Get_Member+"/"+memberid;
    }
    public static String  Terms_Conditions="";
    public static String  Privacy_Policy="http://company-site.example/our-policies.asp";
    public static String  promocode_url="http://promo.company-site.example/";

    /**
     * Builders read this at call time, so whatever value it holds when a builder runs is the value
     * sent.
     */
    public static String ApiKey="YOUR_API_KEY";

    public static String CompanyID="YOUR_COMPANY_ID";


    /**
     * With username "u1" and Password "p1" this returns baseURL + "?Action=Login&ApiKey=" + ApiKey
     * + "&MemId=u1&Mempwd=p1&CmpId=" + CompanyID. Values are inserted exactly as passed, with no
     * encoding step, so any escaping is the caller's job.
     */
    public static String getLoginService(String username, String Password) {
        return  baseURL+"?Action=Login&ApiKey="+ApiKey+"&MemId="+username+"&Mempwd="+Password+"&CmpId="+CompanyID;
    }
    public static String getUtilityLoginService(String username, String Password) {
        return  baseURL+"?url=";
    }
    /**
     * Identifies the account by member id and registered mobile number; no password is sent.
     */
    public static String getForgotPasswordService(String username, String mobileno) {
        return  baseURL+"?Action=FORGOTPASSWORD&apikey="+ApiKey+"&Memid="+username+"&mobileNo="+mobileno+"&cmpId="+CompanyID;
    }

    /**
     * Sends the new account's id, password, mobile and email in one request, with the company id
     * appended last.
     */
    public static String getSignUpService(String username, String password, String mobile, String emailID) {
        return  baseURL+"?Action=CREATEUSER&apikey="+ApiKey+"&Memid="+username+"&MemPwd="+password+"&MobileNo="+mobile+"&EmailId="+emailID+"&cmpId="+CompanyID;
    }

    /**
     * Both the current and the new password travel in the same query, as mempwd and newpwd.
     */
    public static String getChangePasswordService(String username, String oldpassword, String newpassword) {
        return  baseURL+"?Action=CHANGEPASSWORD&apikey="+ApiKey+"&Memid="+username+ "&mempwd="+oldpassword+"&newpwd="+newpassword+"&cmpId="+CompanyID;
    }

    /**
     * Sends Action=FORGOTPWD carrying oldpwd and newpwd, and no other profile fields.
     */
    public static String getUpadteProfileService(String username, String oldPassword, String newpassword) {
        return  baseURL+"?Action=FORGOTPWD&apikey="+ApiKey+"&Memid="+username+ "&oldpwd="+oldPassword+"&newpwd="+newpassword+"&cmpId="+CompanyID;
    }

    /**
     * Takes only the service category and the API key; no member or company id is sent.
     */
    public static String getOperatorService(String opservice) {
        return  baseURL+"?Action=MOBOPERATOR&Service="+opservice+"&ApiKey="+ApiKey;
    }

   /**
    * The amount goes out as RechargeAmnt and the operator as opcode, after the member credentials.
    */
   public static String getRechargeService(String username,String Password,String RechargeNo,String RechargeAmount,String Opcode)
    {
        return baseURL+"?Action=MOBRECHARGE&ApiKey="+ApiKey+"&MemId="+username+"&Mempwd="+Password+"&RechargeNo="+RechargeNo+"&RechargeAmnt="+RechargeAmount+"&opcode="+Opcode+"&cmpId="+CompanyID;
    }
    public static String getBalanceService(String username)
    {
        return baseURL+"?Action=USRBAL&MemId="+username+"&ApiKey="+ApiKey+"&CmpId="+CompanyID;
    }

    /**
     * Parameter order differs from query order: memberId, the last argument, is sent before Amount
     * and Remark, so callers must pass amount first.
     */
    public static String getAddMoneyService(String amount,String Remark,String memberId)
    {
        return baseURL+"?Action=UPDATEDEPOSITE&ApiKey="+ApiKey+"&CmpId="+CompanyID+"&MemId="+memberId+"&Amount="+amount+"&Remark="+Remark;
    }
    /**
     * Like the add-money request, but it also carries a card number and passcode, and memberId is
     * again the last argument.
     */
    public static String getAddPrivilegeFundService(String cardno,String passcode,String amount,String Remark,String memberId)
    {
        return baseURL+"?Action=PRIVLEDGECARD&ApiKey="+ApiKey+"&CmpId="+CompanyID+"&MemId="+memberId+"&CardNo="+cardno+"&PassCode="+passcode+"&Amount="+amount+"&Remark="+Remark;
    }
    /**
     * Dates pass through unchanged, so the caller must already format them as the server expects;
     * the credit version below differs only in its Action.
     */
    public static String getDebitStatisticService(String username,String fromDate,String toDate)
    {
        return baseURL+"?Action=DEBITSTATISTIC&ApiKey="+ApiKey+"&Memid="+username+"&cmpId="+CompanyID+"&FromDate="+fromDate+"&ToDate="+toDate;
    }
    public static String getCreditStatisticService(String username,String fromDate,String toDate)
    {
        return baseURL+"?Action=CREDITSTATISTIC&ApiKey="+ApiKey+"&Memid="+username+"&cmpId="+CompanyID+"&FromDate="+fromDate+"&ToDate="+toDate;
    }
    /**
     * entries is sent under the key recordno; the discount builder below sends the same value as
     * RecordNo and places Service before Memid.
     */
    public static String getTransactionSummaryService(String username,String service,String entries)
    {
        return baseURL+"?Action=TRANSACTION&ApiKey="+ApiKey+"&Memid="+username+"&Service="+service+"&cmpId="+CompanyID+"&recordno="+entries;
    }
    public static String getDiscountSummaryService(String username,String service,String entries)
    {
        return baseURL+"?Action=DISCOUNT&ApiKey="+ApiKey+"&Service="+service+"&Memid="+username+"&RecordNo="+entries+"&cmpId="+CompanyID;
    }
    /**
     * The earning, charges and ledger reports share one shape (member, company, entries as
     * RecordNo, then the date range) and differ only in Action.
     */
    public static String getEarningReportService(String username,String fromDate,String toDate,String entries)
    {
        return baseURL+"?Action=EARNINGREPORT&ApiKey="+ApiKey+"&Memid="+username+"&cmpId="+CompanyID+"&RecordNo="+entries+"&FromDate="+fromDate+"&ToDate="+toDate;
    }
    public static String getChargesReportService(String username,String fromDate,String toDate,String entries)
    {
        return baseURL+"?Action=CHARGESREPORT&ApiKey="+ApiKey+"&Memid="+username+"&cmpId="+CompanyID+"&RecordNo="+entries+"&FromDate="+fromDate+"&ToDate="+toDate;
    }

    public static String getLedgerReportService(String username,String fromDate,String toDate,String entries)
    {
        return baseURL+"?Action=LEDGERREPORT&ApiKey="+ApiKey+"&Memid="+username+"&cmpId="+CompanyID+"&RecordNo="+entries+"&FromDate="+fromDate+"&ToDate="+toDate;
    }
    /**
     * Unlike the other reports, this one sends the member password and takes no date range.
     */
    public static String getPendingApprovalReportService(String username,String password)
    {
        return baseURL+"?Action=PENDINGAPPROVAL&ApiKey="+ApiKey+"&cmpId="+CompanyID+"&MemId="+username+"&Mempwd="+password;
    }




    /**
     * The origin and destination lookup needs only the API key, not a member or company id.
     */
    public static String getBusService() {
        return baseURL+"?Action=BUSORIGINDEST&ApiKey="+ApiKey;
    }

   /**
    * TransFrom and TransTo are sent as TrfFrom and TrfTo, after the amount and remark.
    */
   public static String getFundTransfer(String memberId,String memberPassword,String amount,String Remark,String TransFrom,String TransTo)
    {

        return baseURL+"?Action=TRFLEDGER&ApiKey="+ApiKey+"&CmpId="+CompanyID+"&MemId="+memberId+"&mempwd="+memberPassword+"&Amount="+amount+"&Remark="+Remark+"&TrfFrom="+TransFrom+"&TrfTo="+TransTo;
    }

    /**
     * The booking detail, cancel and print requests below all send member id, password and company
     * id; they differ only in Action and their last key.
     */
    public static String getBusdetailService(String memberId,String memberpswd,String fromdate,String todate)
    {
        return baseURL+"?Action=BOOKDETAIL&ApiKey="+ApiKey+"&CmpId="+CompanyID+"&MemId="+memberId+"&mempwd="+memberpswd+"&FromDate="+fromdate+"&ToDate="+todate;
    }

    public static String getBusTicketCancelService(String memberId,String memberpswd,String cancelId)
    {
        return baseURL+"?Action=BOOKCANCEL&ApiKey="+ApiKey+"&CmpId="+CompanyID+"&MemId="+memberId+"&mempwd="+memberpswd+"&CancelId="+cancelId;
    }
    public static String getBusTicketService(String memberId,String memberpswd,String ticketId)
    {
        return baseURL+"?Action=PRINTTICKET&ApiKey="+ApiKey+"&CmpId="+CompanyID+"&MemId="+memberId+"&mempwd="+memberpswd+"&TicketId="+ticketId;
    }


    /**
     * The flight handler's origin and destination list is keyed only by the API key.
     */
    public static String getFlightService() {
        return baseURLFlight+"?Action=FLIGHTORGNDESTDOM&ApiKey="+ApiKey;
    }

    public static String getFlightComission( String memberId) {
        return  baseURLFlight+"?Action=FLIGHTCMSN&ApiKey="+ApiKey+"&Memid="+memberId+"&cmpId="+CompanyID ;
    }

   /**
    * fare is the first argument but is sent last, as bookamount. passgerDetail becomes a single
    * psngrdtl value, so the caller builds that whole string. The return-trip builder below takes
    * the same arguments and differs only by Action=BOOKFLIGHTRET.
    */
   public static String getFlightBookService(String fare,String memberId,String memberpassword,String sourceId,String destinatioinId,String depDate,String returnDate,String adult,String child,String infants,String passgerDetail,String mobile,String email)
    {
        return  baseURLFlight+"?Action=BOOKFLIGHT&Memid="+memberId+"&Mempwd="+memberpassword+"&CmpId="+CompanyID+"&ApiKey="+ApiKey+"&SourceId="+sourceId+"&DestId="+destinatioinId+"&DepDate="+depDate+"&RetrnDate="+returnDate+"&Adult="+adult+"&Child="+child+"&Infant="+infants+"&psngrdtl="+passgerDetail+"&mobileNo="+mobile+"&emailid="+email+"&bookamount="+fare;
    }

    public static String getFlightReturnBookService(String fare,String memberId,String memberpassword,String sourceId,String destinatioinId,String depDate,String returnDate,String adult,String child,String infants,String passgerDetail,String mobile,String email)
    {
        return  baseURLFlight+"?Action=BOOKFLIGHTRET&Memid="+memberId+"&Mempwd="+memberpassword+"&CmpId="+CompanyID+"&ApiKey="+ApiKey+"&SourceId="+sourceId+"&DestId="+destinatioinId+"&DepDate="+depDate+"&RetrnDate="+returnDate+"&Adult="+adult+"&Child="+child+"&Infant="+infants+"&psngrdtl="+passgerDetail+"&mobileNo="+mobile+"&emailid="+email+"&bookamount="+fare;
    }


    public static String getFlightdetailService(String memberId,String memberpswd,String fromdate,String todate)
    {
        return baseURLFlight+"?Action=FLIGHTBOOKDETAIL&ApiKey="+ApiKey+"&CmpId="+CompanyID+"&MemId="+memberId+"&mempwd="+memberpswd+"&FromDate="+fromdate+"&ToDate="+todate;
    }

    /**
     * cancelData is sent as one CancelData value alongside the ticket id.
     */
    public static String getFlightCancelService(String memberId,String memberpswd,String ticketid,String cancelData)
    {
        return baseURLFlight+"?Action=FLIGHTCANCEL&ApiKey="+ApiKey+"&CmpId="+CompanyID+"&MemId="+memberId+"&mempwd="+memberpswd+"&ticketid="+ticketid+"&CancelData="+cancelData;
    }

    public static String getHotelDestinationService()
    {
        return baseURLFlight+"?Action=HOTELNAME&ApiKey="+ApiKey;
    }

    /**
     * This request uses the lowercase keys apikey and cmpId, unlike the flight detail request
     * above.
     */
    public static String getHotelDetailService(String memberId,String memberpswd,String fromdate,String todate)
    {
        return baseURLFlight+"?Action=HOTELBOOKDETAIL&apikey="+ApiKey+"&cmpId="+CompanyID+"&Memid="+memberId+"&Mempwd="+memberpswd+"&FromDate="+fromdate+"&ToDate="+todate;
    }


    public static String getHotelTicketCancelService(String memberId,String memberpswd,String bookingaRef)
    {
        return baseURL+"?Action=HOTELCANCEL&ApiKey="+ApiKey+"&CmpId="+CompanyID+"&MemId="+memberId+"&mempwd="+memberpswd+"&BookingRef="+bookingaRef;
    }

    /**
     * servicecode selects the bill category. The electricity lookups that follow each take a
     * ServiceTypeid, and the ERO and division lists also need a Districtid.
     */
    public static String getBIllPaymentService(String servicecode)
    {
        return baseURL+"?Action=SERVICETYPE&ServiceCode="+servicecode+"&ApiKey="+ApiKey;
    }

    public static String getBIllEnableFieldService(String ServiceTypeid)
    {
        return baseURL+"?Action=ELECENABLE&ServiceTypeid="+ServiceTypeid+"&ApiKey="+ApiKey;
    }

    public static String getDistrictListElecBill(String ServiceTypeid)
    {
        return baseURL+"?Action=ELECDISTRICT&ServiceTypeid="+ServiceTypeid+"&ApiKey="+ApiKey;
    }

    public static String getEROListElecBill(String ServiceTypeid,String DistrictId)
    {
        return baseURL+"?Action=ELECERO&ServiceTypeid="+ServiceTypeid+"&Districtid="+DistrictId+"&ApiKey="+ApiKey;
    }

    public static String getDivisionListElecBill(String ServiceTypeid,String DistrictId)
    {
        return baseURL+"?Action=ELECDIV&ServiceTypeid="+ServiceTypeid+"&Districtid="+DistrictId+"&ApiKey="+ApiKey;
    }

    /**
     * The final bill request carries credentials and the service type but no amount, whereas the
     * gateway request below carries the amount and no service type.
     */
    public static String getBillPaymentFinalUrl(String ServiceTypeid,String Username,String pwd)
    {
        return baseURL+"?Action=PAYBILL&Memid="+Username+"&Mempwd="+pwd+"&cmpId="+CompanyID+"&ServiceTypeid="+ServiceTypeid+"&ApiKey="+ApiKey;
    }
    public static String getBillPaymentGetwayUrl(String Amount,String Username,String pwd)
    {
        return baseURL+"?Action=PAYMENTGATEWAY&Memid="+Username+"&Mempwd="+pwd+"&cmpId="+CompanyID+"&ApiKey="+ApiKey+"&Amount="+Amount;
    }


    public static String getUpdateWalletService(String memberId,String password,String amount)
    {
         return baseURL+"?Action=ADDCASHNTEL&Memid="+memberId+"&Mempwd="+password+"&Amount="+amount+"&ApiKey=YOUR_API_KEY&CmpId=NTEL";
    }

}
