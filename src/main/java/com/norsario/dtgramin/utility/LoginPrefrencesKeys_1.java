/*
 * Saves a logged-in member's profile as separate key-value pairs in the private shared-preferences
 * file "loginPrefs1" and rebuilds it from there. setLoggedinUser1 copies each field of a
 * LoginEntity_Response into its own key through the typed setters. getLoggedinUser1 reads the same
 * keys back through the typed getters, so both paths depend on the static key names matching.
 * Every setter opens an editor and commits at once, and every getter falls back to a fixed default
 * when a key is absent. Instances built from different Contexts of the same app open the same
 * named file, so they see each other's writes.
 */
package com.norsario.dtgramin.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norsario.dtgramin.entity.LoginEntity_Response;

public class LoginPrefrencesKeys_1 {

    /**
     * Handle to the "loginPrefs1" file, set once in the constructor; every getter and setter goes
     * through it.
     */
    SharedPreferences loginPreferences1;

    /**
     * Key names used by both the save and the load method; renaming one moves where that field
     * lives, so values saved under the old name are no longer read back.
     */
    public static String MemberId="memberid";
    public static String Firstname="firstname";
    public static String Lastname="lastname";
    public static String MobileNo1="mobileno";
    public static String Email="email";
    public static String DateOfBirth="dateofbirth";
    public static String Age="age";
    public static String Gender="gender";
    public static String MobileType="mobiletype";
    public static String RechargePerMonth="rechargepermonth";
    public static String Village="village";
    public static String District="district";
    public static String City="city";
    public static String State="state";
    public static String Pincode="pincode";
    public static String ElectricityConsumerNo="electricityconsumerno";
    public static String AreaNo="areano";
    public static String ApproxMonthlyBill="approxmonthlybill";
    public static String MobileServiceProvider="mobileserviceprovider";
    public static String DishTvProvider="dishtvprovider";
    public static String DishTvNo="dishtvno";
    public static String ApproxRechargePerMonth="approxrechargepermonth";
    public static String TwoWheeler="twowheeler";
    public static String FourWheeler="fourwheeler";
    public static String TwoWheelerInsurance="twowheelerinsurance";
    public static String FourWheelerInsurance="fourwheelerinsurance";
    public static String LifeInsurance="lifeinsurance";
    public static String MedicalInsurance="medicalinsurance";
    public static String BankName="bankname";
    public static String BranchName="branchname";
    public static String AccountNo="accountno";
    public static String IFSCCode="ifsccode";
    /**
     * Unlike its neighbours this key is mixed case and holds an int rather than a string; keys are
     * case-sensitive, so the exact spelling matters.
     */
    public static String IsFamilyHead="IsFamilyHead";
    public static String Username="username";
    public static String Password="password";
    public static String Relation="relation";
    public static String RelationWithId="relationwithid";
    public static String SponserId="sponserid";
    public static String Action="action";
    public static String ProfilePic="profilepic";
    public static String ProfilePicName="profilepicname";

    /**
     * MODE_PRIVATE limits the file to this app; the Context must be non-null.
     */
    public LoginPrefrencesKeys_1(Context mContext){

        loginPreferences1 = mContext.getSharedPreferences(
                "loginPrefs1", Context.MODE_PRIVATE);

    }
    /**
     * Builds a profile from the stored keys. A missing string key reads as "" and a missing
     * IsFamilyHead as 0, so a never-saved profile gives an entity of blank fields rather than
     * null. If any read throws, for example a ClassCastException because a key holds another type,
     * the partly filled entity is dropped and a fresh empty one is returned, so callers never
     * receive null.
     */
    public LoginEntity_Response getLoggedinUser1() {
        LoginEntity_Response entity=null;
        try {
            entity = new LoginEntity_Response();

            entity.setMemberId(getString(MemberId));
            entity.setFirstname(getString(Firstname));
            entity.setLastname(getString(Lastname));
            entity.setMobileNo(getString(MobileNo1));
            entity.setEmail(getString(Email));
            entity.setDateOfBirth(getString(DateOfBirth));
            entity.setAge(getString(Age));
            entity.setGender(getString(Gender));
            entity.setMobileType(getString(MobileType));
            entity.setRechargePerMonth(getString(RechargePerMonth));
            entity.setVillage(getString(Village));
            entity.setDistrict(getString(District));
            entity.setCity(getString(City));
            entity.setState(getString(State));
            entity.setPincode(getString(Pincode));
            entity.setElectricityConsumerNo(getString(ElectricityConsumerNo));
            entity.setAreaNo(getString(AreaNo));
            entity.setApproxMonthlyBill(getString(ApproxMonthlyBill));
            entity.setMobileServiceProvider(getString(MobileServiceProvider));
            entity.setDishTvProvider(getString(DishTvProvider));
            entity.setDishTvNo(getString(DishTvNo));
            entity.setApproxRechargePerMonth(getString(ApproxRechargePerMonth));
            entity.setTwoWheeler(getString(TwoWheeler));
            entity.setFourWheeler(getString(FourWheeler));
            entity.setTwoWheelerInsurance(getString(TwoWheelerInsurance));
            entity.setFourWheelerInsurance(getString(FourWheelerInsurance));
            entity.setLifeInsurance(getString(LifeInsurance));
            entity.setMedicalInsurance(getString(MedicalInsurance));
            entity.setBankName(getString(BankName));
            entity.setBranchName(getString(BranchName));
            entity.setAccountNo(getString(AccountNo));
            entity.setIFSCCode(getString(IFSCCode));
            // The stored int is narrowed to a byte, so only the low 8 bits survive: 1 stays 1, but
            // 300 would come back as 44.
            entity.setIsFamilyHead((byte) getInt(IsFamilyHead));
            entity.setUsername(getString(Username));
            entity.setPassword(getString(Password));
            entity.setRelation(getString(Relation));
            entity.setRelationWithId(getString(RelationWithId));
            entity.setSponserId(getString(SponserId));
            entity.setProfilePic(getString(ProfilePic));
            entity.setProfilePicName(getString(ProfilePicName));

        }catch (Exception ex){
            Log.d("LOGPREF",ex.toString());
            entity=new LoginEntity_Response();
        }
        return entity;
    }

    /**
     * Writes each field under its key with one commit per field. A null entity1 throws at the
     * first getter, so nothing is written. An exception further down leaves the keys before it
     * updated and the rest holding their previous values; exceptions are only logged, so the
     * caller cannot tell the save stopped part way.
     */
    public void setLoggedinUser1(LoginEntity_Response entity1) {
        try {
            // Passing null to putString removes the key, so a null field is later read back as "".
            setString(MemberId,entity1.getMemberId());
            setString(Firstname,entity1.getFirstname());
            setString(Lastname,entity1.getLastname());
            setString(MobileNo1,entity1.getMobileNo());
            setString(Email,entity1.getEmail());
            // Unlike the other fields this value goes through toString, so a null date of birth
            // throws here and stops the save at this point.
            setString(DateOfBirth,entity1.getDateOfBirth().toString());
            setString(Age,entity1.getAge());
            setString(Gender,entity1.getGender());
            setString(MobileType,entity1.getMobileType());
            setString(RechargePerMonth,entity1.getRechargePerMonth());
            setString(Village,entity1.getVillage());
            setString(District,entity1.getDistrict());
            setString(City,entity1.getCity());
            setString(State,entity1.getState());
            setString(Pincode,entity1.getPincode());
            setString(ElectricityConsumerNo,entity1.getElectricityConsumerNo());
            setString(AreaNo,entity1.getAreaNo());
            setString(ApproxMonthlyBill,entity1.getApproxMonthlyBill());
            setString(MobileServiceProvider,entity1.getMobileServiceProvider());
            setString(DishTvProvider,entity1.getDishTvProvider());
            setString(DishTvNo,entity1.getDishTvNo());
            setString(ApproxRechargePerMonth,entity1.getApproxRechargePerMonth());
            setString(TwoWheeler,entity1.getTwoWheeler());
            setString(FourWheeler,entity1.getFourWheeler());
            setString(TwoWheelerInsurance,entity1.getTwoWheelerInsurance());
            setString(FourWheelerInsurance,entity1.getFourWheelerInsurance());
            setString(LifeInsurance,entity1.getLifeInsurance());
            setString(MedicalInsurance,entity1.getMedicalInsurance());
            setString(BankName,entity1.getBankName());
            setString(BranchName,entity1.getBranchName());
            setString(AccountNo,entity1.getAccountNo());
            setString(IFSCCode,entity1.getIFSCCode());
            // Stored as an int so that the getInt read in getLoggedinUser1 finds the same type.
            setInt(IsFamilyHead,entity1.getIsFamilyHead());
            setString(Username,entity1.getUsername());
            setString(Password,entity1.getPassword());
            setString(Relation,entity1.getRelation());
            setString(RelationWithId,entity1.getRelationWithId());
            setString(SponserId,entity1.getSponserId());
            setString(ProfilePic,entity1.getProfilePic());
            setString(ProfilePicName,entity1.getProfilePicName());


        }catch (Exception ex){
            Log.d("LOGPREF",ex.toString());
        }
    }
    /**
     * Returns "" for an absent key and throws ClassCastException if the key holds a non-string
     * value.
     */
    public String getString(String key) {
        String val = loginPreferences1.getString(key, "");
        return val;
    }

    public void setString(String key, String val) {
        SharedPreferences.Editor editor = loginPreferences1.edit();
        editor.putString(key, val);
        // commit writes synchronously on the calling thread and its success flag is ignored; a
        // full save repeats this write once per field.
        editor.commit();
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor editor = loginPreferences1.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * An absent key reads as 0, so a stored 0 and a missing key look the same.
     */
    public int getInt(String key) {
        int val = loginPreferences1.getInt(key, 0);
        return val;
    }

    public void setFloat(String key, float value) {
        SharedPreferences.Editor editor = loginPreferences1.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public float getFloat(String key) {
        // Same default rule as getInt: an absent key reads as 0.
        float val = loginPreferences1.getFloat(key, 0);
        return val;
    }

    /**
     * After removal every getter returns its default for this key.
     */
    public void removeKey(String key) {
        SharedPreferences.Editor editor = loginPreferences1.edit();
        editor.remove(key);
        editor.commit();

    }

    public void setBoolean(String key, boolean val) {
        SharedPreferences.Editor editor = loginPreferences1.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        // An absent key reads as false.
        boolean val = loginPreferences1.getBoolean(key, false);
        return val;
    }

}
