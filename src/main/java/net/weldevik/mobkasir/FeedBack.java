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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class FeedBack extends Activity {
	//----------------------Inisialisasi----------------------
	Button KirimSaran;
	EditText Box_Saran;
	EditText Box_JenisHp;
	String BM = "+620000000000";
	String SaranKonsumen,HPKonsumen;
	AlertDialog DataSaranKosong,AlertBerhasilKirimSaran;
	// Registered once, at the first send, they hear every later send's result too; onDestroy releases them
	BroadcastReceiver Terkirim, Sampai;
	//----------------------End Inisialisasi----------------------
	
	//----------------------Menjalankan Fungsi Saat Aplikasi Berjalan----------------------
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.feedback);  
	    
	    KirimSaran=(Button)findViewById(R.id.but_KirimSMS);//Mengeset ID Tombol Kirim Saran
	    Box_Saran=(EditText)findViewById(R.id.box_Saran);//Mengeset ID Form Isi Saran
	    Box_JenisHp=(EditText)findViewById(R.id.box_HP);//Mengeset ID Form Mengisi Jenis HP Konsumen
	  
	}
	 //----------------------End Menjalankan Fungsi Saat Aplikasi Berjalan----------------------

	public void bt_KirimFeedbackClick(View v){//Fungsi Ketika Tombol Kirim Di Klik
		
		SaranKonsumen=Box_Saran.getText().toString();
		HPKonsumen=Box_JenisHp.getText().toString();
		
		if(SaranKonsumen.equals("")||SaranKonsumen.equals(" ")){//proses validasi data ada isi atau kosong
		     //Jika data kosong,maka akan dipindah ke fungsi kosong
			KosongSMS();//Memanggil fungsi KosongSMS
		}else if(HPKonsumen.equals("")||HPKonsumen.equals(" ")){//Proses validasi jenis HP Ada isi atau kosong
			//Jika kosong maka akan dipindah ke fungsi kosong
			KosongSMS();//Memanggil fungsi KosongSMS
		}else{//Proses Pengiriman SMS ketika data sudah benar
			
			String isiSMS = "MobKasir#" + SaranKonsumen + "#"+ HPKonsumen;
			
			String SENT = "SMS_SENT";
			String DELIVERED = "SMS_DELIVERED";
			 
			PendingIntent sentPI =PendingIntent.getBroadcast(this, 0,new Intent(SENT), 0);
			PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,new Intent(DELIVERED), 0);
			 
			//---Ketika SMS telah terkirim---
			  if (Terkirim == null) registerReceiver(Terkirim = new BroadcastReceiver(){
			    @Override
			    public void onReceive(Context arg0, Intent arg1) {
			      switch (getResultCode())
			      {
			        case Activity.RESULT_OK:
			         BerhasilSMS("SMS Terkirim");//Alert keberhasilan SMS
			          break;
			        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			           BerhasilSMS("Gagal Generic Pesan");//Alert kegagalan SMS
			          break;
			        case SmsManager.RESULT_ERROR_NO_SERVICE:
			           BerhasilSMS("Tidak Ada Service");//Alert kegagalan SMS
			          break;
			        case SmsManager.RESULT_ERROR_NULL_PDU:
			           BerhasilSMS("PDU Tidak Ada");//Alert kegagalan SMS
			          break;
			        case SmsManager.RESULT_ERROR_RADIO_OFF:
			           BerhasilSMS("Tidak Ada Sinyal");//Alert kegagalan SMS
			          break;
			      }
			    }
			  }, new IntentFilter(SENT));
			 
			  //---When the SMS has been delivered---
			  if (Sampai == null) registerReceiver(Sampai = new BroadcastReceiver(){
			    @Override
			    public void onReceive(Context arg0, Intent arg1) {
			      switch (getResultCode())
			      {
			        case Activity.RESULT_OK:
			          Toast.makeText(getBaseContext(), "SMS Terkirim",
			          Toast.LENGTH_SHORT).show();//Alert keberhasilan SMS
			          break;
			        case Activity.RESULT_CANCELED:
			          BerhasilSMS("SMS Gagal Dikirim");//Alert kegagalan SMS
			          break;                 
			      }
			    }
			  }, new IntentFilter(DELIVERED));        
			 
			  SmsManager smsManager = SmsManager.getDefault();
			  smsManager.sendTextMessage(BM, null, isiSMS, sentPI, deliveredPI);//Mengirim ISI SMS
			
		
		}
	}
	
	//----------------------Fungsi Ketika Data Belum Ada yang diisi----------------------
	private void KosongSMS() {
		DataSaranKosong = new AlertDialog.Builder(FeedBack.this).create(); //  inisialisasi pesan kosong
		DataSaranKosong.setTitle("Data Kosong");
		DataSaranKosong.setMessage("Silahkan isi data dengan lengkap sebelum mengirim.");
		DataSaranKosong.setButton("OK", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				DataSaranKosong.dismiss();//Pesan Data Kosong di Tutup
				}
			});
			DataSaranKosong.show();//Menampilkan Pesan Data Kosong
	}
	 //----------------------End Fungsi Ketika Data Belum Ada yang diisi----------------------
	
	 //----------------------Alert Berhasil Mengirim SMS----------------------
	private void BerhasilSMS(String hasilSMS) {
		AlertBerhasilKirimSaran = new AlertDialog.Builder(FeedBack.this).create();
		AlertBerhasilKirimSaran.setTitle("Laporan Pengiriman");
		AlertBerhasilKirimSaran.setMessage(hasilSMS);
		AlertBerhasilKirimSaran.setButton("OK", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				AlertBerhasilKirimSaran.dismiss();
				}
			});
			AlertBerhasilKirimSaran.show();
	}
     //----------------------End Alert Berhasil Mengirim SMS----------------------	
	
	@Override protected void onDestroy() {
		super.onDestroy();
		if (Terkirim != null) {
			unregisterReceiver(Terkirim);
			unregisterReceiver(Sampai);
		}
	}

	//----------------------Menghadle fitur HAM Ketika Di Tekan----------------------
	@Override public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode==KeyEvent.KEYCODE_HOME){
			login.uname="";
        	Intent myIntent = new Intent(FeedBack.this, POS1Activity.class);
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
	//----------------------End Menghadle fitur HAM Ketika Di Tekan----------------------
}
