/*
 * Holds a member's profile as a large set of package-private fields, nearly all strings, plus a
 * byte IsFamilyHead and a boolean Active. MemberDetail_Response reuses this class unchanged and
 * RegistrationEntity_Request extends it, so adding or renaming a field here changes both. No
 * accessor validates, converts or links values: each setter stores its argument as given and each
 * getter returns it, so setting one field never updates another.
 */
package com.norsario.dtgramin.entity;

import java.io.Serializable;

public class LoginEntity_Response implements Serializable {

    /**
     * Numeric-looking values such as Age, Pincode and RechargePerMonth are text, so callers must
     * parse them and expect null for anything never set.
     */
    String MemberId, Firstname, Lastname, MobileNo, Email, DateOfBirth, Age, Gender, MobileType;
    String RechargePerMonth, Village, District, City, State, Pincode, ElectricityConsumerNo, AreaNo;
    String ApproxMonthlyBill, MobileServiceProvider, DishTvProvider, DishTvNo;
    String ApproxRechargePerMonth, TwoWheeler, FourWheeler, TwoWheelerInsurance;
    String FourWheelerInsurance, LifeInsurance, MedicalInsurance, BankName, BranchName, AccountNo;
    /**
     * Username and Password sit alongside the profile data, and the getters return them exactly as
     * stored.
     */
    String IFSCCode, Username, Password, Relation, RelationWithId, SponserId, ProfilePic;
    String ProfilePicName;
    /**
     * This is a byte rather than a boolean, so callers compare numeric values; it defaults to 0
     * when never set.
     */
    byte IsFamilyHead;
    /**
     * Action is write-only here: it has a setter but no getter.
     */
    String Action;
    /**
     * Defaults to false. This class exposes only isActive; the setter lives in
     * RegistrationEntity_Request.
     */
    boolean Active;

    public String getMemberId() {
        return MemberId;
    }

    /**
     * MemberId is a string that stays null until set, and both subclasses share this field.
     */
    public void setMemberId(String memberId) {
        this.MemberId = memberId;
    }

    /**
     * Firstname and Lastname are kept apart, so any combined name must be built by the caller.
     */
    public String getFirstname() {
        return Firstname;
    }

    public void setFirstname(String firstname) {
        this.Firstname = firstname;
    }

    public String getLastname() {
        return Lastname;
    }

    public void setLastname(String lastname) {
        this.Lastname = lastname;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.MobileNo = mobileNo;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.DateOfBirth = dateOfBirth;
    }

    public String getAge() {
        return Age;
    }

    /**
     * Age is stored independently of DateOfBirth. Setting one does not recompute the other, so a
     * caller that changes either must keep both consistent.
     */
    public void setAge(String age) {
        this.Age = age;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        this.Gender = gender;
    }

    public String getMobileType() {
        return MobileType;
    }

    public void setMobileType(String mobileType) {
        this.MobileType = mobileType;
    }

    public String getRechargePerMonth() {
        return RechargePerMonth;
    }

    public void setRechargePerMonth(String rechargePerMonth) {
        this.RechargePerMonth = rechargePerMonth;
    }

    public String getVillage() {
        return Village;
    }

    public void setVillage(String village) {
        this.Village = village;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        this.District = district;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        this.City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        this.State = state;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        this.Pincode = pincode;
    }

    public String getElectricityConsumerNo() {
        return ElectricityConsumerNo;
    }

    public void setElectricityConsumerNo(String electricityConsumerNo) {
        this.ElectricityConsumerNo = electricityConsumerNo;
    }

    public String getAreaNo() {
        return AreaNo;
    }

    public void setAreaNo(String areaNo) {
        this.AreaNo = areaNo;
    }

    public String getApproxMonthlyBill() {
        return ApproxMonthlyBill;
    }

    /**
     * ApproxMonthlyBill, RechargePerMonth and ApproxRechargePerMonth are separate fields, and no
     * code here derives one from another.
     */
    public void setApproxMonthlyBill(String approxMonthlyBill) {
        this.ApproxMonthlyBill = approxMonthlyBill;
    }

    public String getMobileServiceProvider() {
        return MobileServiceProvider;
    }

    public void setMobileServiceProvider(String mobileServiceProvider) {
        this.MobileServiceProvider = mobileServiceProvider;
    }

    public String getDishTvProvider() {
        return DishTvProvider;
    }

    public void setDishTvProvider(String dishTvProvider) {
        this.DishTvProvider = dishTvProvider;
    }

    public String getDishTvNo() {
        return DishTvNo;
    }

    public void setDishTvNo(String dishTvNo) {
        this.DishTvNo = dishTvNo;
    }

    public String getApproxRechargePerMonth() {
        return ApproxRechargePerMonth;
    }

    public void setApproxRechargePerMonth(String approxRechargePerMonth) {
        this.ApproxRechargePerMonth = approxRechargePerMonth;
    }

    public String getTwoWheeler() {
        return TwoWheeler;
    }

    public void setTwoWheeler(String twoWheeler) {
        this.TwoWheeler = twoWheeler;
    }

    public String getFourWheeler() {
        return FourWheeler;
    }

    public void setFourWheeler(String fourWheeler) {
        this.FourWheeler = fourWheeler;
    }

    public String getTwoWheelerInsurance() {
        return TwoWheelerInsurance;
    }

    public void setTwoWheelerInsurance(String twoWheelerInsurance) {
        this.TwoWheelerInsurance = twoWheelerInsurance;
    }

    public String getFourWheelerInsurance() {
        return FourWheelerInsurance;
    }

    public void setFourWheelerInsurance(String fourWheelerInsurance) {
        this.FourWheelerInsurance = fourWheelerInsurance;
    }

    public String getLifeInsurance() {
        return LifeInsurance;
    }

    public void setLifeInsurance(String lifeInsurance) {
        this.LifeInsurance = lifeInsurance;
    }

    public String getMedicalInsurance() {
        return MedicalInsurance;
    }

    public void setMedicalInsurance(String medicalInsurance) {
        this.MedicalInsurance = medicalInsurance;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        this.BankName = bankName;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        this.BranchName = branchName;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    /**
     * AccountNo, BankName, BranchName and IFSCCode are stored independently, so no setter checks
     * that they describe the same account.
     */
    public void setAccountNo(String accountNo) {
        this.AccountNo = accountNo;
    }

    public String getIFSCCode() {
        return IFSCCode;
    }

    public void setIFSCCode(String iFSCCode) {
        this.IFSCCode = iFSCCode;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        this.Username = username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    public String getRelation() {
        return Relation;
    }

    public void setRelation(String relation) {
        this.Relation = relation;
    }

    public String getRelationWithId() {
        return RelationWithId;
    }

    /**
     * RelationWithId is stored separately from Relation, and nothing here checks that the two are
     * set together.
     */
    public void setRelationWithId(String relationWithId) {
        this.RelationWithId = relationWithId;
    }

    public String getSponserId() {
        return SponserId;
    }

    /**
     * SponserId is a plain string; nothing here checks its format or that it matches another
     * MemberId.
     */
    public void setSponserId(String sponserId) {
        this.SponserId = sponserId;
    }

    public String getProfilePic() {
        return ProfilePic;
    }

    /**
     * ProfilePic and ProfilePicName are independent, so replacing the picture through this setter
     * leaves the name unchanged.
     */
    public void setProfilePic(String profilePic) {
        this.ProfilePic = profilePic;
    }

    public String getProfilePicName() {
        return ProfilePicName;
    }

    public void setProfilePicName(String profilePicName) {
        this.ProfilePicName = profilePicName;
    }

    public byte getIsFamilyHead() {
        return IsFamilyHead;
    }

    /**
     * Any byte value is accepted, from -128 to 127, not just 0 or 1.
     */
    public void setIsFamilyHead(byte isFamilyHead) {
        this.IsFamilyHead = isFamilyHead;
    }

    /**
     * Once set, Action cannot be read back through this class's public methods.
     */
    public void setAction(String action) {
        this.Action = action;
    }

    /**
     * Returns the stored flag, which is false unless it was set through RegistrationEntity_Request
     * or filled in by code in the package.
     */
    public boolean isActive() {
        return Active;
    }
}
