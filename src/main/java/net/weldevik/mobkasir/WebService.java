package net.weldevik.mobkasir;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebService {
	
	public static  String MainUrlHeader = "http://csm.kasirapp.example/backpanel/add-record-header-mobile.php";
	public static  String MainUrlOutlet = "http://csm.kasirapp.example/backpanel/verification-mobile.php";
	public static  String MainUrlDetail = "http://csm.kasirapp.example/backpanel/add-record-detail-mobile.php";
	public static  String MainUrlDelete = "http://csm.kasirapp.example/backpanel/delete-record-date-mobile.php";
	public static  String MainUrlAktivasi = "http://billing.kasirapp.example/mobkasir-activation.php";
	public static  String MainUrlProfile = "http://billing.kasirapp.example/mobkasir-submit-profile.php";
	
	
 //mengatur nama node parent
	public static  String KEY_USER="outlet_key";
	public static  String KEY_PASS="pass";
	public static  String KEY_KETERANGAN="keterangan";
	public static  String KEY_STATUS="status";
	public static  String KEY_DETAIL="detail";
	public static  String KEY_KETDELETE="del";
	public static  String KEY_KETAKTIVASI="aktivasi";
	public static  String KEY_KETPROFILE="profile";
	
	public static JSONObject getJSONfromURL(String Url){
		//inisialisasi variabel
       InputStream inputData =null;
       String hasil="";
       JSONObject jObj=null;
       //mengambil data dari alamat url
       try {
           HttpClient hClient= new DefaultHttpClient();
           HttpGet hGet = new HttpGet(Url);
           HttpResponse hResponse = hClient.execute(hGet);
           HttpEntity hEntity = hResponse.getEntity();
           inputData = hEntity.getContent();
       }catch (Exception ex){
           Log.w("getJSON","Error di koneksi. "+ ex.toString());
       }
       //konversi hasil ambil data berupa JSON ke dalam baris string
       try {
           BufferedReader bReader = new BufferedReader(new InputStreamReader(inputData,"iso-8859-1"),8);
           StringBuilder sBuilder = new StringBuilder();
           String baris=null;
           while((baris = bReader.readLine()) != null){
               sBuilder.append(baris + "\n");
           }
           inputData.close();
           hasil=sBuilder.toString();
       }catch (Exception ex){
           Log.w("konversi JSON","Error konversi JSON. "+ ex.toString());
       }
       //konversi string ke JSONObject
       try {
           jObj = new JSONObject(hasil);
       }catch (JSONException jEx){
           Log.w("JSON Obj","Error ngambil data. "+ jEx.toString());
       }
       return jObj;
   }

	
   //konversi JSON ke ArrayList
   public static ArrayList<HashMap<String, String>> getLowonganJSONtoArray(JSONObject jObj, String namaArray){
       //array akan digunakan untuk menyimpan hasil konversi
       ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
       try
       {
           //mendapatkan data dalam array namaArray pada file JSON
    	   if (namaArray=="pelanggan"){
		   		JSONArray dataDB = jObj.getJSONArray(namaArray);
		   //memulai konversi satu per satu berdasarkan urutan
		   		for (int i = 0; i < dataDB.length(); i++)
		   		{
	       //membuat variabel untuk menyimpan hasil konversi
		       		HashMap<String, String> data = new HashMap<String, String>();
		   //mendapatkan data dalam obyek satu per satu berdasarkan urutan
		       		JSONObject jObjViewData = dataDB.getJSONObject(i);
		   		//memasukkan hasil konversi ke dalam array pertama dalam array
		   		listData.add(data);
				}
    	   }else{
		   		JSONArray dataDB = jObj.getJSONArray(namaArray);
		   //memulai konversi satu per satu berdasarkan urutan
		   		for (int i = 0; i < dataDB.length(); i++)
		   		{
	       //membuat variabel untuk menyimpan hasil konversi
		       		HashMap<String, String> data = new HashMap<String, String>();
		   //mendapatkan data dalam obyek satu per satu berdasarkan urutan
		       		JSONObject jObjViewData = dataDB.getJSONObject(i);
		       		listData.add(data);
				}
			}
       }catch(JSONException jEx){
           Log.w("getJSONtoArray", "Error parsing data. "+ jEx.toString());
       }
       return listData;
   }

	   public static ArrayList<HashMap<String, String>> getKeteranganLoginJSONtoArray(JSONObject jObj, String namaArray){
		   //array akan digunakan untuk menyimpan hasil konversi
		   ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
		   try
		   {
		       //mendapatkan data dalam array namaArray pada file JSON
		       JSONArray keterangan = jObj.getJSONArray(namaArray);
		       //memulai konversi satu per satu berdasarkan urutan
		       for (int i = 0; i < keterangan.length(); i++)
		       {
		           //membuat variabel untuk menyimpan hasil konversi
		           HashMap<String, String> data = new HashMap<String, String>();
		           //mendapatkan data dalam obyek satu per satu berdasarkan urutan
		           JSONObject jObjViewNotif = keterangan.getJSONObject(i);
		           //menyimpan kedalam array dari node child yang ditentukan
		           data.put(KEY_KETERANGAN, jObjViewNotif.getString(KEY_KETERANGAN));
		           //memasukkan hasil konversi ke dalam array pertama dalam array
		           listData.add(data);
		       }
		   }catch(JSONException jEx){
		       Log.w("getStatJSONtoArray", "Error parsing data. "+ jEx.toString());
		   }
		   return listData;
	   }
	   
	   public static ArrayList<HashMap<String, String>> getStatusDetailJSONtoArray(JSONObject jObj, String namaArray){
		   //array akan digunakan untuk menyimpan hasil konversi
		   ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
		   try
		   {
		       //mendapatkan data dalam array namaArray pada file JSON
		       JSONArray detail = jObj.getJSONArray(namaArray);
		       //memulai konversi satu per satu berdasarkan urutan
		       for (int i = 0; i < detail.length(); i++)
		       {
		           //membuat variabel untuk menyimpan hasil konversi
		           HashMap<String, String> data = new HashMap<String, String>();
		           //mendapatkan data dalam obyek satu per satu berdasarkan urutan
		           JSONObject jObjDetail = detail.getJSONObject(i);
		           //menyimpan kedalam array dari node child yang ditentukan
		           data.put(KEY_DETAIL, jObjDetail.getString(KEY_DETAIL));
		           //memasukkan hasil konversi ke dalam array pertama dalam array
		           listData.add(data);
		       }
		   }catch(JSONException jEx){
		       Log.w("getStatJSONtoArray", "Error parsing data. "+ jEx.toString());
		   }
		   return listData;
	   }
	   
	   public static ArrayList<HashMap<String, String>> getStatusDeleteJSONtoArray(JSONObject jObj, String namaArray){
		   //array akan digunakan untuk menyimpan hasil konversi
		   ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
		   try
		   {
		       //mendapatkan data dalam array namaArray pada file JSON
		       JSONArray statusDelete = jObj.getJSONArray(namaArray);
		       //memulai konversi satu per satu berdasarkan urutan
		       for (int i = 0; i < statusDelete.length(); i++)
		       {
		           //membuat variabel untuk menyimpan hasil konversi
		           HashMap<String, String> data = new HashMap<String, String>();
		           //mendapatkan data dalam obyek satu per satu berdasarkan urutan
		           JSONObject jObjDetail = statusDelete.getJSONObject(i);
		           //menyimpan kedalam array dari node child yang ditentukan
		           data.put(KEY_KETDELETE, jObjDetail.getString(KEY_KETDELETE));
		           //memasukkan hasil konversi ke dalam array pertama dalam array
		           listData.add(data);
		       }
		   }catch(JSONException jEx){
		       Log.w("getStatJSONtoArray", "Error parsing data. "+ jEx.toString());
		   }
		   return listData;
	   }
	   
	   public static ArrayList<HashMap<String, String>> getStatusAktivasiJSONtoArray(JSONObject jObj, String namaArray){
		   //array akan digunakan untuk menyimpan hasil konversi
		   ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
		   try
		   {
		       //mendapatkan data dalam array namaArray pada file JSON
		       JSONArray statusAktivasi = jObj.getJSONArray(namaArray);
		       //memulai konversi satu per satu berdasarkan urutan
		       for (int i = 0; i < statusAktivasi.length(); i++)
		       {
		           //membuat variabel untuk menyimpan hasil konversi
		           HashMap<String, String> data = new HashMap<String, String>();
		           //mendapatkan data dalam obyek satu per satu berdasarkan urutan
		           JSONObject jObjAktivasi = statusAktivasi.getJSONObject(i);
		           //menyimpan kedalam array dari node child yang ditentukan
		           data.put(KEY_KETAKTIVASI, jObjAktivasi.getString(KEY_KETAKTIVASI));
		           //memasukkan hasil konversi ke dalam array pertama dalam array
		           listData.add(data);
		       }
		   }catch(JSONException jEx){
		       Log.w("getStatJSONtoArray", "Error parsing data. "+ jEx.toString());
		   }
		   return listData;
	   }
	   
	   public static ArrayList<HashMap<String, String>> getStatusProfileJSONtoArray(JSONObject jObj, String namaArray){
		   //array akan digunakan untuk menyimpan hasil konversi
		   ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
		   try
		   {
		       //mendapatkan data dalam array namaArray pada file JSON
		       JSONArray statusProfile = jObj.getJSONArray(namaArray);
		       //memulai konversi satu per satu berdasarkan urutan
		       for (int i = 0; i < statusProfile.length(); i++)
		       {
		           //membuat variabel untuk menyimpan hasil konversi
		           HashMap<String, String> data = new HashMap<String, String>();
		           //mendapatkan data dalam obyek satu per satu berdasarkan urutan
		           JSONObject jObjProfile = statusProfile.getJSONObject(i);
		           //menyimpan kedalam array dari node child yang ditentukan
		           data.put(KEY_KETPROFILE, jObjProfile.getString(KEY_KETPROFILE));
		           //memasukkan hasil konversi ke dalam array pertama dalam array
		           listData.add(data);
		       }
		   }catch(JSONException jEx){
		       Log.w("getStatJSONtoArray", "Error parsing data. "+ jEx.toString());
		   }
		   return listData;
	   }
	   
	   public static ArrayList<HashMap<String, String>> getTransferStatusJSONtoArray(JSONObject jObj, String namaArray){
		   //array akan digunakan untuk menyimpan hasil konversi
		   ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
		   try
		   {
		       //mendapatkan data dalam array namaArray pada file JSON
		       JSONArray statusTransfer = jObj.getJSONArray(namaArray);
		       //memulai konversi satu per satu berdasarkan urutan
		       for (int i = 0; i < statusTransfer.length(); i++)
		       {
		           //membuat variabel untuk menyimpan hasil konversi
		           HashMap<String, String> data = new HashMap<String, String>();
		           //mendapatkan data dalam obyek satu per satu berdasarkan urutan
		           JSONObject jObjTransfer = statusTransfer.getJSONObject(i);
		           //menyimpan kedalam array dari node child yang ditentukan
		           data.put(KEY_STATUS, jObjTransfer.getString(KEY_STATUS));
		           //memasukkan hasil konversi ke dalam array pertama dalam array
		           listData.add(data);
		       }
		   }catch(JSONException jEx){
		       Log.w("getStatJSONtoArray", "Error parsing data. "+ jEx.toString());
		   }
		   return listData;
	   }
	   
	   

}
