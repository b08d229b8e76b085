/*
 * Lets a logged-in user change their password. The submit listener checks the three fields in a
 * fixed order, against each other and against the password in the user record loaded from
 * preferences. Only when every check passes does it send a change-password request through an
 * AccountServices subclass. The success callback routes to OnChangePasswordSuccess, which either
 * shows the server's message and clears the fields, or stores the new password in preferences and
 * opens a dialog leading to HomeActivity. The layout is inflated into the frameLayout container
 * supplied by MainActivity.
 */
package com.norsario.dtgramin.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.data.AccountServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.entity.ServiceResponseEntity;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.Message;
import com.norsario.dtgramin.utility.Utilities;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

public class ChangePasswordActivity extends MainActivity{
	 EditText editTextOldPassword,editTextNewPassword, editTextConfirmPassword;
     Button buttonReqNewPassword, buttonCancel;
     /**
      * Refilled on each submit click and kept afterwards, so OnChangePasswordSuccess can store
      * stringNewPassword once the request returns.
      */
     String stringOldPassword, stringNewPassword, stringConfirmPassword;
     LoginEntity_Travel userinfo;

     public void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		
          getLayoutInflater().inflate(R.layout.change_password_layout, frameLayout);
          // get elements by id
         editTextOldPassword=(EditText)findViewById(R.id.change_password_layout_edittext_oldPassword);
         editTextNewPassword=(EditText)findViewById(R.id.change_password_layout_edittext_newpassword);
         editTextConfirmPassword=(EditText)findViewById(R.id.change_password_layout_edittext_confirmpassword);
         buttonReqNewPassword=(Button)findViewById(R.id.change_password_layout_button_submit);
         buttonCancel=(Button)findViewById(R.id.change_password_layout_button_cancel);
         
         // Loaded once per onCreate and not reassigned in this class; the old-password check
         // compares against this record's getPassword().
         userinfo = new LoginPrefrencesKeys(this).getLoggedinUser();
      
         //Click event of submit Button
         buttonReqNewPassword.setOnClickListener(new View.OnClickListener() {
             @Override
            public void onClick(View v){

                 // Inputs are trimmed before every check and before being sent, so a password
                 // typed with leading or trailing spaces is compared and submitted without them.
                 stringOldPassword= editTextOldPassword.getText().toString().trim();
                 stringNewPassword= editTextNewPassword.getText().toString().trim();
                 stringConfirmPassword= editTextConfirmPassword.getText().toString().trim();

                 if(stringOldPassword.trim().equals(""))
                 {
                     Toast.makeText(getApplicationContext() , "Please Enter Old Password.", Toast.LENGTH_LONG).show();
                     editTextOldPassword.requestFocus();
                     
                 }
                 else if(!stringOldPassword.trim().equals(userinfo.getPassword()))
                 {
                     Toast.makeText(getApplicationContext(), "Current Password is Incorrect.", Toast.LENGTH_LONG).show();
                     editTextNewPassword.requestFocus();
                   
                 }
                 else if(stringNewPassword.trim().equals(""))
                 {
                     Toast.makeText(getApplicationContext() , "Please Enter new Password.", Toast.LENGTH_LONG).show();
                     editTextNewPassword.requestFocus();
                     
                 }
                 else if(stringConfirmPassword.trim().equals(""))
                 {
                     Toast.makeText(getApplicationContext() , "Please Enter Confirm Password.", Toast.LENGTH_LONG).show();
                     editTextConfirmPassword.requestFocus();
                   
                 }
                 else  if(!stringConfirmPassword.trim().equals(stringNewPassword))
                 {
                     Toast.makeText(getApplicationContext(), "Password Doesn't Match.", Toast.LENGTH_LONG).show();
                     editTextNewPassword.requestFocus();
                     
                 }
                 else{
                 
                      // Each override calls this activity's handler first and then super, so any
                      // default handling in AccountServices still runs after the screen has
                      // updated.
                      new AccountServices(ChangePasswordActivity.this){

                     	@Override
                     	public void onSuccess(ServiceResponseEntity obj) { 
                     		OnChangePasswordSuccess(obj);                        	
                     		super.onSuccess(obj);
                     	}

                     	@Override
                     	public void onError(String message, HttpResponse response) {
                           onChangePasswordFailure(message,response);
                     		super.onError(message,response);
                     	}

         			
                     	@Override
                     	public void onFailure(NetworkError response) {
                     		// Network failures get only the base class's handling; this screen
                     		// adds nothing.
                     		super.onFailure(response);
                     	}
                      }.changePasswordService(ServiceList.getChangePasswordService(userinfo.getUserID(), stringOldPassword,stringNewPassword));
                 
             }

             }
         });
      
         //Click event of cancel Button

         buttonCancel.setOnClickListener(new View.OnClickListener() {
              @Override
             public void onClick(View v) 
              {
            	  // Cancel leaves for HomeActivity without sending anything.
            	  Utilities.goToPage(ChangePasswordActivity.this, HomeActivity.class, null);
            }

          });
     }

	/* Incase of Success Change Password*/
   public void OnChangePasswordSuccess(ServiceResponseEntity obj)
   {
   	String flag = obj.getSuccess();
       // Only a success value equal to "false", ignoring case, counts as rejection: "FALSE" clears
       // the fields and shows the API message, while "true" or any other string takes the success
       // branch.
       if(flag.equalsIgnoreCase("false"))
       {
       	      editTextOldPassword.setText("");
	          editTextNewPassword.setText("");
	          editTextConfirmPassword.setText("");
	          Message.showMessage(this, "", obj.getApiMessage());
	          
       	}else
       	{   /*update saved password in preferences */
       		// Stores the submitted new password under LoginPrefrencesKeys.Password; the userinfo
       		// field read by the old-password check is not reloaded here.
       		LoginPrefrencesKeys pref = new LoginPrefrencesKeys(this);
       		pref.setString(LoginPrefrencesKeys.Password, stringNewPassword);
   		
              editTextOldPassword.setText("");
   	      editTextNewPassword.setText("");
   	      editTextConfirmPassword.setText("");
   	      // A title-less custom dialog shows the server message; its OK button is the only way
   	      // onward from here, navigating to HomeActivity before dismissing the dialog.
   	      final Dialog d = new Dialog(ChangePasswordActivity.this);
   		   d.requestWindowFeature(Window.FEATURE_NO_TITLE);
   		   d.setContentView(R.layout.alert_dialog_layout);
   		   TextView messageTextView = d.findViewById(R.id.alertlayout_textview_message);
   		   Button okButton = d.findViewById(R.id.alertlayout_button_ok);
   		   okButton.setVisibility(View.VISIBLE);
   		   messageTextView.setText(obj.getApiMessage());
   			  okButton.setOnClickListener(new View.OnClickListener() {
   					
   					@Override
   					public void onClick(View v) {
   						  Utilities.goToPage(ChangePasswordActivity.this, HomeActivity.class, null);
   						  d.dismiss();
   						
   					}
   				});
   			  d.show();
   			  
       	  }
      	}
   
   /**
    * Called from onError before the base handler and adds nothing of its own, so server errors get
    * only AccountServices' handling.
    */
   public void onChangePasswordFailure(String message, HttpResponse response)
	{
	}
           
}
