/*
 * Static helpers used across the app's screens: starting an activity with optional extras,
 * checking connectivity, clipping a bitmap to a circle, formatting month and day numbers and date
 * strings, measuring the gap between two timestamps, working out a flight fare from commission
 * rules held in SharedValues, summing integers, showing a toast and making random digit strings.
 * The methods share no state of their own. Only fareCalculation reads shared data: the commission
 * list must be filled in SharedValues before it is called.
 */
package com.norsario.dtgramin.utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Flight.FlightComissionEntity;
import com.norsario.dtgramin.entity.Flight.FlightFareEntity;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

/**
 * The Common Class used to perform different operations as well as send values
 * among activity
 * 
 */
public class Utilities {

	
	public static void goToPage(Context context, Class<?> className,
			Bundle myBundle) {
		// The bundle's extras are copied onto the intent only when one is given, so passing null
		// starts the activity with no extras.
		Intent nextIntent = new Intent(context, className);
		if (myBundle != null) {
			nextIntent.putExtras(myBundle);
		}
		context.startActivity(nextIntent);
	}

	public static boolean checkNetworkConnection(Context ctx) {

		int boolValue;
		final android.net.NetworkInfo wifi = ((ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		final NetworkInfo info = ((ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();

		System.out.println("wifi" + wifi.isAvailable());
		System.out.println("info" + info);
		// The result is true when the active network is connected, or when Wi-Fi is merely
		// available even if it is not connected.
		if ((info != null && info.isConnected()) || (wifi.isAvailable())) {
			// Internet access is available to wifi or mobile data plan

			boolValue = 1;

		} else {
			boolValue = 0;
		}

		// boolValue can only be 0 or 1 here, so 0 gives false and 1 gives true.
		boolean flag;
		if (boolValue == 0)
			flag = false;

		else if (boolValue == 1)
			flag = true;

		else
			flag = true;

		return flag;
	}
	
	/**
	 * Converting bitmap into circular shape
	 * 
	 * @param bitmap
	 *            The bitmap which is to be converted as circular
	 * @return Bitmap The converted bitmap
	 */
	public static Bitmap getclip(Bitmap bitmap) {
		// The output is a new ARGB_8888 bitmap. Every pixel outside the drawn circle stays
		// transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		// CLAMP repeats the edge pixels wherever the shader samples outside the source.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		Paint paint = new Paint();
		paint.setShader(shader);
		Canvas c = new Canvas(output);
		// The circle is centred on the bitmap, and its radius is half the width. For a 200x100
		// bitmap it is centred at (100,50) with radius 100, so the top and bottom edges cut it
		// off.
		c.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
				bitmap.getWidth() / 2, paint);
		return output;
	}
	public static String convertMonthtoText(int month)
	{
		// A month outside 1 to 12 returns this empty string.
		String mon="";
		
		if(month==1){mon="January";}
		else if(month==2){mon="February";}
		else if(month==3){mon="March";}
		else if(month==4){mon="April";}
		else if(month==5){mon="May";}
		else if(month==6){mon="June";}
		else if(month==7){mon="July";}
		else if(month==8){mon="August";}
		else if(month==9){mon="September";}
		else if(month==10){mon="October";}
		else if(month==11){mon="November";}
		else if(month==12){mon="December";}
		return mon;
	}
	
	public static String convertDatemmddyy(String date){
		// The pattern "|" matches the empty string, so the result holds single characters. The
		// indexes read a yyyy-MM-dd string as year, month and day.
		String[] dateSplit = date.split("|");
		// For "2015-07-04" the indexes give year "2015", month "07" and day "04", and the result
		// is "07/04/2015". An input shorter than 10 characters throws
		// ArrayIndexOutOfBoundsException.
		String YY=dateSplit[0]+dateSplit[1]+dateSplit[2]+dateSplit[3];
		String MM=dateSplit[5]+dateSplit[6];
		String DD=dateSplit[8]+dateSplit[9];
		
		String ddmmyyString=MM+"/"+DD+"/"+YY;
		return ddmmyyString;
	}

	public static String convertMonth(int month)
	{
		// A month outside 1 to 12 returns an empty string. Month 7 gives "July", not a
		// three-letter form.
		String Month="";
		if(month==1){Month="Jan";}
		else if(month==2){Month="Feb";}
		else if(month==3){Month="Mar";}
		else if(month==4){Month="Apr";}
		else if(month==5){Month="May";}
		else if(month==6){Month="Jun";}
		else if(month==7){Month="July";}
		else if(month==8){Month="Aug";}
		else if(month==9){Month="Sep";}
		else if(month==10){Month="Oct";}
		else if(month==11){Month="Nov";}
		else if(month==12){Month="Dec";}
		return Month;
	}

	public static String convertMonthNumber(int month)
	{
		String Month="";
		if(month==1){Month="01";}
		else if(month==2){Month="02";}
		else if(month==3){Month="03";}
		else if(month==4){Month="04";}
		else if(month==5){Month="05";}
		else if(month==6){Month="06";}
		else if(month==7){Month="07";}
		else if(month==8){Month="08";}
		else if(month==9){Month="09";}
		else if(month==10){Month="10";}
		else if(month==11){Month="11";}
		else if(month==12){Month="12";}
		return Month;
	}


	public static String convertdayNumber(int day)
	{
		String Day;
		// Days 1 to 9 gain a leading zero. Any other value, including 0 or a negative number, is
		// written as it stands: 15 gives "15" and 0 gives "0".
		if(day==1){Day="01";}
		else if(day==2){Day="02";}
		else if(day==3){Day="03";}
		else if(day==4){Day="04";}
		else if(day==5){Day="05";}
		else if(day==6){Day="06";}
		else if(day==7){Day="07";}
		else if(day==8){Day="08";}
		else if(day==9){Day="09";}
		else{Day=Integer.toString(day);}
		return Day;
	}


	public static String dateTimeDifference(String strStartDate,
			String strEndDate) {

		// No time zone is set, so both strings are read in the device's default zone.
		SimpleDateFormat outputFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		Date startDate = new Date();
		Date endDate = new Date();
		try {
			// If parsing fails, the stack trace is printed and the Date made above, which holds
			// the current time, is kept.
			startDate = outputFormat.parse(strStartDate);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		try {
			endDate = outputFormat.parse(strEndDate);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		// milliseconds
		long different = endDate.getTime() - startDate.getTime();

		long secondsInMilli = 1000;
		long minutesInMilli = secondsInMilli * 60;
		long hoursInMilli = minutesInMilli * 60;
		long daysInMilli = hoursInMilli * 24;

		// Each unit is taken out in turn and the remainder carried down. 90061000 ms gives 1 day,
		// then 3661000 ms gives 1 hour, then 1 minute, then 1 second: "1d 1h 1m 1s ".
		long elapsedDays = different / daysInMilli;
		different = different % daysInMilli;

		long elapsedHours = different / hoursInMilli;
		different = different % hoursInMilli;

		long elapsedMinutes = different / minutesInMilli;
		different = different % minutesInMilli;

		long elapsedSeconds = different / secondsInMilli;
		String strDay = Long.toString(elapsedDays);
		String strHr = Long.toString(elapsedHours);
		String strMin = Long.toString(elapsedMinutes);
		String strSec = Long.toString(elapsedSeconds);
		String strFullDiff = "";
		// Zero parts are left out, so equal times return an empty string. A reversed range yields
		// negative parts, which are kept with their minus signs.
		if (!strDay.equals("0"))
			strFullDiff = strDay + "d ";
		if (!strHr.equals("0"))
			strFullDiff = strFullDiff + strHr + "h ";
		if (!strMin.equals("0"))
			strFullDiff = strFullDiff + strMin + "m ";
		if (!strSec.equals("0"))
			strFullDiff = strFullDiff + strSec + "s ";

		return strFullDiff;
	}

	public static String dayDifference(String strStartDate, String strEndDate) {

		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Using UTC means every day is exactly 24 hours long, so a daylight-saving change cannot
		// make the division below fall short by one.
		outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		Date startDate = new Date();
		Date endDate = new Date();
		try {
			startDate = outputFormat.parse(strStartDate);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		try {
			endDate = outputFormat.parse(strEndDate);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		// milliseconds
		long different = endDate.getTime() - startDate.getTime();

		// Integer division truncates: dates three days apart give 259200000 / 86400000 = 3.
		long daysDifference = different/ (1000 * 60 * 60 * 24);

		String strDay = Long.toString(daysDifference);

		return strDay;
	}
	
	
	
	public static FlightFareEntity fareCalculation(Double totalAmount,String FlightCode)
	{
		
		FlightFareEntity flightFareEntityObj=new FlightFareEntity();
		
		
		ArrayList<FlightComissionEntity> CommissiondataList =SharedValues.getInstance().FlightCommissionDetail;
		FlightComissionEntity selectedFlight = new FlightComissionEntity();
		Double MainAmntDed=0.0, MainAmntDedTtl=0.0, FlightCmsn=0.0, Flightmargin=0.0;
		String strShowFare;

		// The first entry whose flight code matches wins. If none matches, the default entity made
		// above is used.
		for (int i = 0; i < CommissiondataList.size(); i++) {
			if (FlightCode.equals(CommissiondataList.get(i)
					.getFlightCode())) {
				selectedFlight = CommissiondataList.get(i);
				break;
			}
		}
		

		if (Double.parseDouble(selectedFlight.getDedonMainAmnt()) > 0) {
			MainAmntDed = Double.parseDouble(selectedFlight.getDedonMainAmnt());
		}

		// The percentage deduction overrides the fixed one when both are positive. With a total of
		// 1000, a fixed deduction of 50 and 2 percent, the deduction is 20.
		if (Double.parseDouble(selectedFlight.getDedonMainAmntPer()) > 0) {
			MainAmntDed = (Double.parseDouble(selectedFlight
					.getDedonMainAmntPer()) * totalAmount) / 100;
		}

		MainAmntDedTtl = totalAmount - MainAmntDed;

		// Commission is a percentage of the amount left after the deduction: 980 at 5 percent
		// gives 49.
		FlightCmsn = (MainAmntDedTtl * Double.parseDouble(selectedFlight
				.getCmsn())) / 100;

		Flightmargin = Double.parseDouble(selectedFlight.getMargin());

		// Adding 0.5 and then casting rounds a positive amount to the nearest whole number: 980.4
		// gives 980 and 980.5 gives 981.
		strShowFare = Integer.toString((int) (MainAmntDedTtl + 0.5));
		
		flightFareEntityObj.setCommission(Double.toString(FlightCmsn));
		flightFareEntityObj.setMargin(Double.toString(Flightmargin));
		flightFareEntityObj.setShowFare(strShowFare);
		flightFareEntityObj.setMainAmtDeduction(Double.toString(MainAmntDed));
		
		return flightFareEntityObj;
	}
	
	public static int sumListofInteger(ArrayList<Integer> arrayList)
	{
		int sum = 0;
		// A null or empty list returns 0. A null element would throw NullPointerException when
		// unboxed, and a sum too large for an int wraps around.
		if(arrayList != null && arrayList.size() >= 1)
		{
			
			for(Integer value:arrayList)
			{
				
				sum = sum + value;
				
			}
			
			
		}
		
		return sum;
		
	}
	
	public static void showToast(Context context,String Message)
	{
		// The message is shown with Toast's long duration.
		Toast.makeText(context,Message, Toast.LENGTH_LONG).show();
		
	}
	/**
	 * Builds a 10-character string from the digits 1 to 9, so it never contains 0 and never starts
	 * with 0. There are 9^10 possible strings.
	 */
	public static String randomNumberGenerator() {
		    char[] chars = "123456789".toCharArray();//Create chars array from the string
		    StringBuilder sb = new StringBuilder();//Create StringBuilder
		    Random random = new SecureRandom();//Create a secure random number generator
		    for (int i = 0; i < 10; i++) {//Create a for loop which iterates 10 times
		        //Create char variable which gets
		        //Char using random.nextInt() method
		        char c = chars[random.nextInt(chars.length)];
		        //Append the generated char to the string builder
		        sb.append(c);
		    }
		    
		    //Create string by calling the toString() method on the
		    //StringBiulder object
		    String output = sb.toString();
		    return output;
		}
	
	
}
