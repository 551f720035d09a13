/*
 * Sends a fixed license-order SMS to BM when KirimSMSClick runs, and reports the result. One
 * receiver shows an alert for the send result and another shows a toast for the delivery report.
 * The two PendingIntents carry the SMS_SENT and SMS_DELIVERED actions that the receivers filter
 * on, and the receivers are registered before sendTextMessage is called. The Home key clears
 * login.uname, opens POS1Activity and the home screen, and ends the process.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class OrderLisensi extends Activity {
	/**
	 * The destination number of the order message. The message text is a constant and does not
	 * depend on any field.
	 */
	String BM = "+620000000000";

	EditText NoHpTerima, NoBukti;
	Button SendSMS;
	String Penerima, Bukti;
	
	/**
	 * Holds the alert shown last. Each new send result reassigns it, so its OK button dismisses
	 * the latest alert.
	 */
	AlertDialog AlertBuktiKosong;
	// Registered once, at the first send, they hear every later send's result too; onDestroy releases them
	BroadcastReceiver Terkirim, Sampai;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tampilansendsms);
        
        SendSMS		   = (Button)findViewById(R.id.but_KirimSMS);          
    }
    
    private String getMyPhoneNumber(){
        TelephonyManager mTelephonyMgr;
        mTelephonyMgr = (TelephonyManager) 
                        getSystemService(Context.TELEPHONY_SERVICE); 
        return mTelephonyMgr.getLine1Number();
    }

    private String getMy10DigitPhoneNumber(){
        Penerima = getMyPhoneNumber();
        return Penerima.substring(2);
    }
    
	public void KirimSMSClick(View v)
	{
		String isiSMS = "ORDER LISENSI MOBKASIR";
			//---sent SMS---
			String SENT = "SMS_SENT";
			String DELIVERED = "SMS_DELIVERED";
			
			// Both PendingIntents use request code 0 and flags 0. They stay distinct because their
			// actions differ, and those actions match the IntentFilters the receivers are
			// registered with.
			PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,new Intent(SENT), 0);
			PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,new Intent(DELIVERED), 0);
			
			//---when the SMS has been sent---
			if (Terkirim == null) registerReceiver(Terkirim = new BroadcastReceiver(){
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				
				// The SMS framework sets the result code on the sent broadcast: RESULT_OK or one
				// of SmsManager's error codes. Any other code shows no alert.
				switch (getResultCode())
				{
				case Activity.RESULT_OK:
					AlertBuktiKosong = new AlertDialog.Builder(OrderLisensi.this).create();
					AlertBuktiKosong.setTitle("SMS Terkirim");
					AlertBuktiKosong.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) 
						{
							AlertBuktiKosong.dismiss();
						}
					});
					AlertBuktiKosong.show();
				break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					AlertBuktiKosong = new AlertDialog.Builder(OrderLisensi.this).create();
					AlertBuktiKosong.setTitle("Gagal Generic Pesan");
					AlertBuktiKosong.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) 
						{
							AlertBuktiKosong.dismiss();
						}
					});
					AlertBuktiKosong.show();
				break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					AlertBuktiKosong = new AlertDialog.Builder(OrderLisensi.this).create();
					AlertBuktiKosong.setTitle("Tidak Ada Sinyal");
					AlertBuktiKosong.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) 
						{
							AlertBuktiKosong.dismiss();
						}
					});
					AlertBuktiKosong.show();
				break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					AlertBuktiKosong = new AlertDialog.Builder(OrderLisensi.this).create();
					AlertBuktiKosong.setTitle("PDU Tidak Ada");
					AlertBuktiKosong.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) 
						{
							AlertBuktiKosong.dismiss();
						}
					});
					AlertBuktiKosong.show();
				break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					AlertBuktiKosong = new AlertDialog.Builder(OrderLisensi.this).create();
					AlertBuktiKosong.setTitle("Tidak Ada Service");
					AlertBuktiKosong.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) 
						{
							AlertBuktiKosong.dismiss();
						}
					});
					AlertBuktiKosong.show();
				break;
				}
				}
			},new IntentFilter(SENT));
			
			//---when the SMS has been delivered---
			if (Sampai == null) registerReceiver(Sampai = new BroadcastReceiver(){
			@Override
			public void onReceive(Context arg0, Intent arg1) {
			// Only OK and CANCELED produce a toast. Other delivery codes are ignored.
			switch (getResultCode())
			{
			case Activity.RESULT_OK:
				Toast.makeText(getBaseContext(), "SMS Terkirim",Toast.LENGTH_SHORT).show();
				break;
			case Activity.RESULT_CANCELED:
				Toast.makeText(getBaseContext(), "SMS Gagal Dikirim",Toast.LENGTH_SHORT).show();
				break;
				}
			}
			},new IntentFilter(DELIVERED));
			
			SmsManager smsManager = SmsManager.getDefault();
			// Passing null as the service-center argument uses the device's default SMS center.
			smsManager.sendTextMessage(BM, null, isiSMS, sentPI, deliveredPI);
	}
   private void KosongSMS(){
		AlertBuktiKosong = new AlertDialog.Builder(this).create();
		AlertBuktiKosong.setTitle("Data Kosong");
		AlertBuktiKosong.setMessage("Silahkan isi data dengan lengkap sebelum mengirim.");
		AlertBuktiKosong.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) 
			{
				AlertBuktiKosong.dismiss();
			}
		});
		AlertBuktiKosong.show();
	}
   
   @Override
   protected void onDestroy() {
	   super.onDestroy();
	   // Both receivers are registered together on the first send, so checking Terkirim covers
	   // Sampai too. If nothing was sent, nothing is registered, and unregistering would throw an
	   // IllegalArgumentException.
	   if (Terkirim != null) {
		   unregisterReceiver(Terkirim);
		   unregisterReceiver(Sampai);
	   }
   }

   public boolean onKeyDown(int keyCode, KeyEvent event) {
       // Clears login.uname, launches POS1Activity with CLEAR_TOP, opens the home screen, and ends
       // the process with System.exit(0), in that order.
       if (keyCode == KeyEvent.KEYCODE_HOME) {
           
           login.uname="";
           
           Intent myIntent = new Intent(OrderLisensi.this, POS1Activity.class);
           myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
           startActivityForResult(myIntent, 0);
           
           Intent startMain = new Intent(Intent.ACTION_MAIN);
           startMain.addCategory(Intent.CATEGORY_HOME);
           startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           startActivity(startMain);
           System.exit(0);
       }
       return super.onKeyDown(keyCode, event);
}
  
}
