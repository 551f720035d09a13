/*
 * Defines and seeds the SQLite database behind the cashier app through Android's SQLiteOpenHelper.
 * Public constants name the tables and columns, onCreate builds each table and inserts its starter
 * rows, and onUpgrade drops every table and rebuilds them by calling onCreate. The region arrays
 * held on each instance feed onCreate, which writes one country, 34 provinces and their regencies,
 * with ids taken from array positions, so province order and loop bounds must stay in step.
 * getAllKategori and getAllSatuan each read one name column into a list and close the database
 * afterwards. SQLiteOpenHelper decides on first open whether onCreate or onUpgrade runs, by
 * comparing the file's stored schema version with DATABASE_VERSION.
 */
package net.weldevik.mobkasir;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework opens the file lazily, on the first getReadableDatabase or getWritableDatabase
 * call. It runs onCreate when the file has no schema yet and onUpgrade when the stored version is
 * below DATABASE_VERSION, each inside a transaction that the opening call manages.
 */
public class mySqlHelper extends SQLiteOpenHelper {

    /**
     * File name inside the app's databases directory; every instance of this helper opens the same
     * file.
     */
    private static final String DATABASE_NAME = "database.db";
    /**
     * Compared against the version stored in the file; raising it makes the next open run
     * onUpgrade, which discards all stored rows. It has no link to the "1.0" text that onCreate
     * writes into versi_db.
     */
    private static final int DATABASE_VERSION = 2;

    // untuk create table m_item
    public static final String TableItem ="m_item";
    /**
     * Column names for m_item. Several strings are shared with other tables, for example "pk" also
     * names a column of m_konsumen, m_salesman and m_user, so a constant works wherever its text
     * matches, whichever group declares it.
     */
    public static final String Colpk="pk";
    public static final String Colkd="kd";
    public static final String Colbd="bd";
    public static final String Colnm="nm";
    public static final String Coljenis="jenis";
    public static final String Colkategori="kategori";
    /**
     * ColIDsatuan ("id_sat") is the m_item column, while ColIDSatuan further down ("id_satuan")
     * belongs to m_satuan; the two names differ only in the case of one letter and are not
     * interchangeable.
     */
    public static final String ColIDsatuan="id_sat";
    public static final String Colsatuan="satuan";
    public static final String Colhargabl="hargabl";
    public static final String Colhargajl="hargajl";
    public static final String Colprofit="profit";
    public static final String Coljmlprofit="jmlprofit";
    public static final String Colhargapokok="hargapokok" ;
    public static final String Colmetodehpp= "metodehpp";
    public static final String Colstock= "stock";
    public static final String Colnmgambar="nmgambar";
    /**
     * Also used by CreateKons for the ctn column of m_konsumen, since the string is the same.
     */
    public static final String Colctn="ctn";
    public static final String Colaktif="aktif";
    public static final String Colqty= "qty";
    public static final String Coltotalplh="totalplh";
    public static final String ColdiskonIt= "diskonItem";
    /**
     * Also used by CreateKons, so m_konsumen gets the same stat column with default 0.
     */
    public static final String Colstat="stat";
    /**
     * Although declared in the m_item group, these six constants name columns of m_kategori,
     * m_satuan and m_outlet.
     */
    public static final String ColIDKategori="id_kategori";
    public static final String ColNamaKategori="nm_kategori";
    public static final String ColKetKategori="ket_kategori";
    public static final String ColIDSatuan="id_satuan";
    public static final String ColNamaSatuan="nm_satuan" ;
    public static final String ColKetSatuan="ket_satuan";
    public static final String ColIDOutlet="id_o";
    public static final String ColPassOutlet="pass_o";

    //untuk table kategori, satuan dan outlet
    public static final String TableKategori="m_kategori";
    public static final String TableSatuan="m_satuan";
    public static final String TableOutlet="m_outlet";

    //untuk create table m_konsumen
    public static final String TableKonsumen="m_konsumen";
    /**
     * Pairs such as Colalamat and ColalamatKons hold the same string, "alamat", and CreateKons
     * uses the unsuffixed ones, so either constant addresses the same m_konsumen column.
     */
    public static final String ColPkKonsumen="pk";
    public static final String ColKdKonsumen="kd";
    public static final String ColNmKonsumen="nm";
    public static final String Coltgllahir="tgllahir";
    public static final String Colalamat="alamat";
    public static final String ColalamatKons="alamat";
    public static final String Colkota="kota";
    public static final String ColkotaKons="kota";
    public static final String Colprovinsi="provinsi";
    public static final String ColprovinsiKons="provinsi";
    public static final String Colkodepos="kodepos";
    public static final String ColkodeposKons="kodepos";
    public static final String Colnegara="negara";
    public static final String ColnegaraKons="negara";
    public static final String Colnotlp="notlp";
    public static final String ColnotlpKons="notlp";
    public static final String Colhp="hp";
    public static final String Colemail="email";
    public static final String ColemailKons="email";
    public static final String Colwebsite="website";
    public static final String ColCtnKons="ctn";
    public static final String Colstatus= "status";
    public static final String ColstatusKons="status";
    public static final String ColdateaddedKons="dateadded";
    public static final String ColaddedbyfkKons="addedbyfk";
    /**
     * Region columns: id_negprov links a province to its country, and id_provkab and id_negkab
     * link a regency to its province and country.
     */
    public static final String ColIDNegara="id_negara";
    public static final String ColNamaNegara="nm_negara";
    public static final String ColIDNegProv="id_negprov";
    public static final String ColIDProv="id_prov";
    public static final String ColNamaProv="nm_prov";
    public static final String ColIDProvKab="id_provkab";
    public static final String ColIDKab="id_kab";
    public static final String ColNamaKab="nm_kab";
    public static final String ColIDNegKab="id_negkab";

    //untuk create table t_pos_hd
    public static final String Table_pos_hd="t_pos_hd";
    /**
     * Colnotrs and Colnotrshd are the same string; both t_pos_hd and t_pos_dt have a notrs column.
     */
    public static final String Colnotrs="notrs";
    public static final String Colnotrshd="notrs";
    public static final String Coltgl="tgl";
    public static final String Coljam="jam";
    public static final String Colkonsumenfk="konsumenfk";
    public static final String Coltotaljml="totaljml";
    public static final String Colsubtotal="subtotal";
    public static final String Coldisfaktur="disfaktur";
    public static final String Coljmldisfaktur="jmldisfaktur";
    public static final String Colpajak="pajak";
    public static final String Coljmlpajak="jmlpajak";
    public static final String Colgrandtotal="grandtotal";
    public static final String Colbayar="bayar";
    public static final String Coltunai="tunai";
    public static final String Colkembali="kembali";
    public static final String Colctnposhd="ctn";
    public static final String Coldateadded="dateadded";
    public static final String Coladdedbyfk="addedbyfk";
    public static final String Colstatuspending="statuspending";
    public static final String Colsalesmanfk="salesmanfk";
    public static final String Colpersediaan ="persediaan";
    public static final String Colkonsinyasi="konsinyasi";



    //untuk create table t_pos_dt
    public static final String Table_pos_dt="t_pos_dt";
    public static final String Colnobaris="nobaris";
    public static final String Colitemfk="itemfk";
    public static final String Coljml="jml";
    public static final String Coldisitem="disitem";
    public static final String Coljmldisitem="jmldisitem";
    public static final String Colkomisi="komisi";
    public static final String Coltotal="total";
    public static final String Colhargajldt="hargajl";
    public static final String Colhargapokokdt="hargapokok";


    //untuk create table Temp
    public static final String TableTemp="temp";
    public static final String ColKdTemp="TempKd";
    public static final String ColJmlTemp="jml";


    //untuk create table store/ Perusahaan
    public static final String Tableperusahaan="m_perusahaan";
    public static final String ColNmPer = "nm";
    public static final String ColalamatPer = "alamat";
    public static final String ColkotaPer = "kota";
    public static final String ColprovinsiPer="provinsi";
    public static final String ColkodeposPer="kodepos";
    public static final String ColnegaraPer = "negara";
    public static final String ColnotlpPer = "notlp";
    public static final String ColnofaxPer = "hp";
    public static final String ColemailPer = "email";
    public static final String ColCtnPer = "ctn";


    //untuk table salesman
    public static final String TableSalesman="m_salesman";
    public static final String Colnmsales="nm";
    public static final String Colpksales="pk";
    public static final String Colkdsales="kd";
    public static final String Colkomisisales="komisi";
    public static final String Colnofax="nofax";
    public static final String Colctnsales="ctn";

    //untuk table user
    public static final String Colpkuser = "pk";
    public static final String Colkduser="kd";
    public static final String Colnmuser="nm";
    public static final String Colpas="pas";
    public static final String Colkonpas="konpas";
    public static final String Colgroupfk="groupfk";
    public static final String ColstatusUser = "status";
    public static final String TableUser="m_user";
    public static final String Colalamatuser = "alamat" ;
    public static final String ColNoTlpUser = "notlp" ;
    public static final String ColCtnUser = "ctn" ;

    //table remember
    public static final String TableRemember = "m_remember";
    /**
     * m_remember holds a single row in a fresh database, seeded by onCreate.
     */
    public static final String ColReUser = "re_user";
    public static final String ColRePass = "re_pass";

    //untuk create table transfer data
    public static final String TableTransfer="m_transfer";

    public static final String ColTglTransfer="tgl_transfer";
    public static final String ColStatusTransfer="stts_transfer";

    //table versi
    public static final String TableVersi="versi_db";
    public static final String Colversi="versi_db";

    //table negara
    public static final String TableNegara="m_negara";

    //table provinsi
    public static final String TableProvinsi="m_prov";

    //table kabupaten
    public static final String TableKab="m_kab";

    /**
     * Province names in id order: entry i-1 becomes id_prov i, so Aceh is 1 and Papua is 34. Each
     * regency loop in onCreate passes a hard-coded province id ('1' to '34') that assumes this
     * order, so inserting or reordering a name would detach every later province from its
     * regencies.
     */
    String[] NamaProv = {"Aceh", "Sumatera Utara", "Sumatera Barat", "Sumatera Selatan",
            "Riau", "Kepulauan Riau", "Jambi", "Bangka Belitung", "Bengkulu", "Lampung",
            "Jakarta", "Jawa Barat", "Banten", "Jawa Tengah", "Yogyakarta", "Jawa Timur",
            "Bali", "NTB", "NTT", "Kalimantan Barat", "Kalimantan Tengah", "Kalimantan Selatan",
            "Kalimantan Timur", "Kalimantan Utara", "Sulawesi Utara", "Sulawesi Barat",
            "Sulawesi Tengah", "Sulawesi Tenggara", "Sulawesi Selatan", "Gorontalo",
            "Maluku", "Maluku Utara", "Papua Barat", "Papua"};

    /**
     * One array of regency and city names per province, each read by a single loop in onCreate.
     * Each loop has a hand-typed bound; an array must hold at least that many names, or onCreate
     * throws ArrayIndexOutOfBoundsException and its transaction rolls back. Names can repeat
     * within an array, and each copy gets its own id_kab.
     */
    String[] KabAceh = {"Aceh Barat", "Aceh Barat Daya", "Aceh Besar", "Aceh Jaya", "Aceh Selatan", "Aceh Singkil",
            "Aceh Tamiang", "Aceh Tengah", "Aceh Tenggara", "Aceh Timur", "Aceh Utara", "Bener Meriah", "Bireuen",
            "Gayo Lues", "Nagan Raya", "Pidie", "Pidie Jaya", "Simeulue", "Banda Aceh", "Langsa", "Lhokseumawe",
            "Sabang", "Subulussalam"};

    /**
     * Read with province id 2; its 33 names give id_kab 1 to 33, so Medan, the 28th, becomes (2,
     * 28).
     */
    String[] KabSumateraUt = {"Asahan", "Batubara", "Dairi", "Deli Serdang", "Humbang Hasundutan", "Kar",
    "Labuhanbatu", "Labuhanbatu Selatan", "Labuhanbatu Utara", "Langkat", "Mandailing Natal", "Nias",
    "Nias Barat", "Nias Selatan", "Nias Utara", "Padang Lawas", "Padang Lawas Utara", "Pakpak Bharat",
    "Samosir", "Serdang Bedagai", "Simalungun", "Tapanuli Selatan", "Tapanuli Tengah", "Tapanuli Utara",
    "Toba Samosir", "Binjai", "Gunungsitoli", "Medan", "Padangsidempuan", "Pematangsiantar", "Sibolga",
    "Tanjungbalai", "Tebing Tinggi"};

    String[] KabSumateraBar = {"Agam", "Dharmasraya", "Kepulauan Mentawai", "Lima Puluh Kota",
    "Padang Pariaman", "Pasaman", "Pasaman Barat", "Pesisir Selatan", "Sijunjung", "Solok",
    "Solok Selatan", "Tanah Datar", "Bukittinggi", "Padang", "Padangpanjang", "Pariaman",
    "Payakumbuh", "Sawahlunto", "Solok"};

    String[] KabSumateraSel = {"Banyuasin", "Empat Lawang", "Lahat", "Muara Enim", "Musi Banyuasin",
    "Musi Rawas", "Musi Rawas Utara", "Ogan Ilir", "Ogan Komering Ilir", "Ogan Komering Ulu",
    "Ogan Komering Ulu Selatan", "Ogan Komering Ulu Timur", "Penukal Abab Lematang Ilir",
    "Lubuklinggau", "Pagar Alam", "Palembang", "Prabumulih"};

    String[] KabRiau = {"Bengkalis", "Indragiri Hilir", "Indragiri Hulu", "Kampar", "Kepulauan Meranti",
    "Kuantan Singingi", "Pelalawan", "Rokan Hilir", "Rokan Hulu", "Siak", "Dumai", "Pekanbaru"};

    String[] KabKepRiau = {"Bintan", "Karimun", "Kepulauan Anambas", "Lingga", "Natuna", "Batam",
            "Tanjung Pinang"};

    String[] KabJambi = {"Batanghari", "Bungo", "Kerinci", "Merangin", "Muaro Jambi", "Sarolangun",
    "T. Jabung Barat", "T. Jabung Timur", "Tebo", "Jambi", "Sungai Penuh"};

    String[] KabBangkaBel = {"Bangka", "Bangka Barat", "Bangka Selatan", "Bangka Tengah", "Belitung",
            "Belitung Timur", "Pangkal Pinang"};

    String[] KabBengkulu = {"Bengkulu Selatan", "Bengkulu Tengah", "Bengkulu Utara", "Kaur",
            "Kepahiang", "Lebong", "Mukomuko", "Rejang Lebong", "Seluma", "Bengkulu"};

    String[] KabLampung = {"Lampung Tengah", "Lampung Utara", "Lampung Selatan", "Lampung Barat",
            "Lampung Timur", "Mesuji", "Pesawaran", "Pesisir Barat", "Pringsewu", "Tulang Bawang",
    "T. Bawang Barat", "Tanggamus", "Way Kanan", "Bandar Lampung", "Metro" };

    String[] KabJakarta = {"Kepulauan Seribu", "Jakarta Barat", "Jakarta Pusat", "Jakarta Selatan", "Jakarta Timur",
    "Jakarta Utara" };

    /**
     * Read with province id 12; Bandung appears twice, at positions 1 and 19, so it is stored
     * under id_kab 1 and 19.
     */
    String[] KabJawaBar = {"Bandung", "Bandung Barat", "Bekasi", "Bogor", "Ciamis", "Cianjur", "Cirebon", "Garut", "Indramayu",
    "Karawang", "Kuningan", "Majalengka", "Pangandaran", "Purwakarta", "Subang", "Sukabumi", "Sumedang",
    "Tasikmalaya","Bandung", "Banjar", "Bekasi", "Bogor", "Cimahi", "Cirebon", "Depok", "Sukabumi",
    "Tasikmalaya"};

    String[] KabBanten = {"Lebak", "Pandeglang", "Serang", "Tangerang", "Cilegon",
            "Tangerang Selatan"};

    String[] KabJawaTeng = {"Banjarnegara", "Banyumas", "Batang", "Blora", "Boyolali",
    "Brebes", "Cilacap", "Demak", "Grobogan", "Jepara",
    "Karanganyar", "Kebumen", "Kendal", "Klaten", "Kudus",
    "Magelang", "Pati", "Pemalang", "Purbalingga", "Purworejo",
    "Rembang", "Semarang", "Sragen", "Sukoharjo", "Tegal",
    "Temanggung", "Wonogiri", "Wonosobo", "Pekalongan",
    "Salatiga", "Surakarta"};

    String[] KabYogyakarta = {"Bantul", "Gunungkidul", "Kulon Progo", "Sleman", "Yogyakarta"};

    /**
     * Read with province id 16 by a loop bounded at 38.
     */
    String[] KabJawaTim = {"Bangkalan", "Banyuwangi", "Blitar", "Bojonegoro", "Bondowoso",
    "Gresik", "Jember", "Jombang", "Kediri", "Lamongan",
    "Lumajang", "Madiun", "Magetan", "Malang", "Mojokerto",
    "Nganjuk", "Ngawi", "Pacitan", "Pamekasan", "Pasuruan",
    "Ponorogo", "Probolinggo", "Sampang", "Sidoarjo", "Situbondo",
    "Sumenep", "Trenggalek", "Tuban", "Tulungagung", "Batu", "Blitar",
    "Kediri", "Madiun", "Malang", "Mojokerto", "Pasuruan",
    "Probolinggo", "Surabaya"};

    String[] KabBali = {"Badung", "Bangli", "Buleleng", "Gianyar", "Jembrana", "Karangasem",
            "Klungkung", "Tabanan","Denpasar"};

    String[] KabNTB = {"Bima", "Dompu", "Lombok Barat", "Lombok Tengah", "Lombok Timur", "Lombok Utara",
            "Sumbawa", "Sumbawa Barat", "Bima", "Mataram"};

    String[] KabNTT = {"Alor", "Belu", "Ende", "Flores Timur", "Kupang", "Lembata", "Malaka", "Manggarai",
    "Manggarai Barat", "Manggarai Timur", "Ngada", "Nagekeo","Rote Ndao", "Sabu Raijua", "Sikka",
    "Sumba Barat", "Sumba Barat Daya", "Sumba Tengah", "Sumba Timur", "Timor Tengah Selatan",
    "Timor Tengah Utara", "Kupang"};

    String[] KabKalimantanBar = {"Bengkayang", "Kapuas Hulu", "Kayong Utara", "Ketapang", "Kubu Raya",
    "Landak", "Melawi", "Mempawah", "Sambas", "Sanggau",
    "Sekadau", "Sintang", "Pontianak", "Singkawang"};

    String[] KabKalimantanTeng = {"Barito Selatan", "Barito Timur", "Barito Utara", "Gunung Mas", "Kapuas", "Katingan",
    "Kotawaringin Barat", "Kotawaringin Timur", "Lamandau", "Murung Raya", "Pulang Pisau", "Sukamara",
    "Seruyan","Palangka Raya" };

    String[] KabKalimantanSel = {"Balangan", "Banjar", "Barito Kuala", "Hulu Sungai Selatan", "Hulu Sungai Tengah",
    "Hulu Sungai Utara", "Kotabaru", "Tabalong", "Tanah Bumbu", "Tanah Laut",
    "Tapin", "Banjarbaru", "Banjarmasin"};

    String[] KabKalimantanTim = {"Berau", "Kutai Barat", "Kutai Kartanegara", "Kutai Timur", "Mahakam Ulu", "Paser",
    "Penajam Paser Utara", "Balikpapan", "Bontang", "Samarinda" };

    String[] KabKalimantanUt = {"Bulungan", "Malinau", "Nunukan", "Tana Tidung", "Tarakan"};

    String[] KabSulawesiUt = {"Bolaang Mongondow", "Bolaang Mongondow Selatan", "Bolaang Mongondow Timur",
    "Bolaang Mongondow Utara", "Kepulauan Sangihe", "Siau Tagulandang Biaro", "Kepulauan Talaud",
    "Minahasa", "Minahasa Selatan", "Minahasa Tenggara",
    "Minahasa Utara", "Bitung", "Kotamobagu", "Manado", "Tomohon"};

    String[] KabSulawesiBar = {"Majene", "Mamasa", "Mamuju", "Mamuju Tengah", "Mamuju Utara", "Polewali Mandar"};

    String[] KabSulawesiTeng = {"Banggai", "Banggai Kepulauan", "Banggai Laut", "Buol", "Donggala", "Morowali",
    "Morowali Utara", "Parigi Moutong", "Poso", "Sigi", "Tojo Una-Una", "Toli-Toli","Palu"};

    String[] KabSulawesiTengga = {"Bombana", "Buton", "Buton Selatan", "Buton Tengah", "Buton Utara", "Kolaka",
    "Kolaka Timur", "Kolaka Utara", "Konawe", "Konawe Kepulauan", "Konawe Selatan", "Konawe Utara",
    "Muna", "Muna Barat", "Wakatobi", "Bau-Bau", "Kendari"};

    String[] KabSulawesiSel = {"Bantaeng", "Barru", "Bone", "Bulukumba", "Enrekang", "Gowa",
    "Jeneponto", "Kepulauan Selayar", "Luwu", "Luwu Timur", "Luwu Utara", "Maros",
    "Pangkajene", "Pinrang", "Sidenreng Rappang", "Sinjai", "Soppeng", "Takalar",
    "Tana Toraja", "Toraja Utara", "Wajo", "Makassar", "Palopo" ,"Parepare"};

    String[] KabGorontalo = {"Boalemo", "Bone Bolango", "Gorontalo", "Gorontalo Utara", "Pohuwato", "Gorontalo"};

    String[] KabMaluku = {"Buru", "Buru Selatan", "Kepulauan Aru", "Maluku Barat Daya", "Maluku Tengah", "Maluku Tenggara",
    "Maluku Tenggara Barat", "Seram Bagian Barat", "Seram Bagian Timur", "Ambon", "Tual"};

    String[] KabMalukuUt = {"Halmahera Barat", "Halmahera Tengah", "Halmahera Utara", "Halmahera Selatan", "Kepulauan Sula",
    "Halmahera Timur", "Pulau Morotai", "Pulau Taliabu", "Ternate", "Tidore Kepulauan"};

    String[] KabPapuaBar = {"Fakfak", "Kaimana", "Manokwari", "Manokwari Selatan", "Maybrat", "Arfak",
    "Raja Ampat", "Sorong", "Sorong Selatan", "Tambrauw", "Teluk Bintuni", "Teluk Wondama", "Sorong"};

    /**
     * Read with province id 34 by the last loop; Jayapura sits at positions 7 and 29, and 29 is
     * the loop bound.
     */
    String[] KabPapua = {"Asmat", "Biak Numfor", "Boven Digoel", "Deiyai", "Dogiyai", "Intan Jaya", "Jayapura", "Jayawijaya",
    "Keerom", "Yapen", "Lanny Jaya", "Mamberamo Raya", "Mamberamo Tengah", "Mappi", "Merauke",
    "Mimika", "Nabire", "Nduga", "Paniai", "Bintang", "Puncak",
    "Puncak Jaya", "Sarmi", "Supiori", "Tolikara", "Waropen", "Yahukimo", "Yalimo", "Jayapura"};

    /**
     * Passing a null CursorFactory gives the default cursors; nothing touches the file until a
     * get…Database call.
     */
    public mySqlHelper(Context context)
    {
        // DATABASE_VERSION is checked on each open to choose between onCreate and onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    public void Login(SQLiteDatabase db)
    {
           }

    /**
     * Runs once per fresh file, and again at the end of onUpgrade. The surrounding transaction
     * means any exception here rolls back every table and row created so far, and the next open
     * starts over. The order only requires each table to exist before its own inserts.
     */
    @Override
    public void onCreate(SQLiteDatabase db)

    {
        // Type names map to SQLite affinities: "long integer" contains INT and gets INTEGER,
        // "double" gets REAL, and "boolean" gets NUMERIC, so true is stored as 1. diskonItem and
        // stat take 0.0 and 0 when an insert leaves them out.
        String CreateBrg = "CREATE TABLE m_item (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + Colpk + " long integer,"
                + Colkd + " text," + Colbd + " text," + Colnm + " text," + Coljenis + " integer,"
                + Colkategori + " text," + ColIDsatuan + " integer," + Colsatuan + " text," + Colhargabl
                + " double," + Colhargajl + " double," + Colprofit + " double,"
                + Coljmlprofit + " double," + Colhargapokok + " double," + Colmetodehpp + " integer,"
                + Colstock  + " integer," + Colnmgambar + " text," + Colctn + " text,"
                + Colaktif + " boolean," + Colqty + " integer," + Coltotalplh + " double,"
                + ColdiskonIt + " double default 0.0," + Colstat + " integer default 0);";
        db.execSQL(CreateBrg);

        // Uses the m_item constants Colctn and Colstat, which give the same strings as the
        // customer ctn and stat columns.
        String CreateKons = "CREATE TABLE m_konsumen (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ColPkKonsumen + " long integer," + ColKdKonsumen + " text,"
                + ColNmKonsumen + " text," + Coltgllahir + " text," + Colalamat+ " text,"
                + Colkota+ " text," + Colprovinsi + " text," + Colkodepos + " text,"
                + Colnegara + " text," + Colnotlp + " text," + Colhp + " text,"
                + Colemail + " text," + Colwebsite + " text," + Colctn + " text,"
                + Colstatus  + " text," + ColdateaddedKons + " text," + ColaddedbyfkKons + " integer,"
                + Colstat + " integer default 0);";
        db.execSQL(CreateKons);

        // Country table with one seeded row; the id "1" is written as a string, and the integer
        // affinity stores it as the integer 1.
        String CreateTbNegara = "CREATE TABLE " + TableNegara + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + ColIDNegara + " integer," + ColNamaNegara + " text);";
        db.execSQL(CreateTbNegara);
        ContentValues newValuesNegara = new ContentValues();
        newValuesNegara.put(ColIDNegara, "1");
        newValuesNegara.put(ColNamaNegara, "Indonesia");
        db.insert(TableNegara, null, newValuesNegara);
        // Each province row carries its country id in id_negprov and its own id in id_prov.
        String CreateTbProv = "CREATE TABLE " + TableProvinsi + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + ColIDNegProv + " integer," + ColIDProv + " integer," + ColNamaProv + " text);";
        db.execSQL(CreateTbProv);

        // i runs from 1 to 34 inclusive (i<35), so i=1 writes Aceh with id_prov 1 and i=34 writes
        // Papua.
        for (int i=1; i<35; i++)
        {
            // SQLite accepts the single-quoted names in the column list as column identifiers.
            // Names are pasted inside single quotes, so any name added to the arrays must not
            // contain a single quote.
            db.execSQL("INSERT INTO "+ TableProvinsi + "('"+ColIDNegProv+"', '"+ColIDProv+"','"+ColNamaProv+"') VALUES ('1', '"+i+"', '"+NamaProv[i-1]+"')");
        }

        // id_kab restarts at 1 for each province, so a regency is identified by the pair of
        // id_provkab and id_kab, not by id_kab alone.
        String CreateTbKab = "CREATE TABLE " + TableKab + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + ColIDNegKab + " integer,"
                + ColIDProvKab + " integer," + ColIDKab + " integer," + ColNamaKab + " text);";
        db.execSQL(CreateTbKab);
        // a indexes the current array and b becomes id_kab. Both start at 1 and rise together, so
        // KabX[a-1] is the b-th name.
        int a=1;
        int b=1;
        // Province 1: 23 names, from Aceh Barat at id_kab 1 to Subulussalam at 23.
        for ( b=1; b<=23;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '1', '"+b+"', '"+KabAceh[a-1]+"')");
            a=a+1;
        }
        // a is reset before every loop so that each array is read from its first entry.
        a=1;
        for ( b=1; b<=33;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '2', '"+b+"', '"+KabSumateraUt[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=19;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '3', '"+b+"', '"+KabSumateraBar[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=17;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '4', '"+b+"', '"+KabSumateraSel[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=12;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '5', '"+b+"', '"+KabRiau[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=7;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '6', '"+b+"', '"+KabKepRiau[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=11;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '7', '"+b+"', '"+KabJambi[a-1]+"')");
            a=a+1;
        }
        a=1;
        // Indexes with b-1 instead of a-1; because a would track b, the same seven names are
        // written.
        for ( b=1; b<=7;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '8', '"+b+"', '"+KabBangkaBel[b-1]+"')");
        }
        // Resetting a here keeps the next loop, for province 9, starting at KabBengkulu[0].
        a=1;
        for ( b=1; b<=10;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '9', '"+b+"', '"+KabBengkulu[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=15;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '10', '"+b+"', '"+KabLampung[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=6;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '11', '"+b+"', '"+KabJakarta[a-1]+"')");
            a=a+1;
        }
        a=1;
        // The bound of 27 must match KabJawaBar, including its duplicate names.
        for ( b=1; b<=27;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '12', '"+b+"', '"+KabJawaBar[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=6;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '13', '"+b+"', '"+KabBanten[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=31;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '14', '"+b+"', '"+KabJawaTeng[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=5;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '15', '"+b+"', '"+KabYogyakarta[a-1]+"')");
            a=a+1;
        }
        a=1;
        // Province 16 writes 38 rows, the largest group.
        for ( b=1; b<=38;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '16', '"+b+"', '"+KabJawaTim[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=9;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '17', '"+b+"', '"+KabBali[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=10;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '18', '"+b+"', '"+KabNTB[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=22;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '19', '"+b+"', '"+KabNTT[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=14;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '20', '"+b+"', '"+KabKalimantanBar[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=14;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '21', '"+b+"', '"+KabKalimantanTeng[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=13;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '22', '"+b+"', '"+KabKalimantanSel[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=10;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '23', '"+b+"', '"+KabKalimantanTim[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=5;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '24', '"+b+"', '"+KabKalimantanUt[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=15;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '25', '"+b+"', '"+KabSulawesiUt[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=6;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '26', '"+b+"', '"+KabSulawesiBar[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=13;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '27', '"+b+"', '"+KabSulawesiTeng[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=17;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '28', '"+b+"', '"+KabSulawesiTengga[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=24;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '29', '"+b+"', '"+KabSulawesiSel[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=6;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '30', '"+b+"', '"+KabGorontalo[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=11;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '31', '"+b+"', '"+KabMaluku[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=10;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '32', '"+b+"', '"+KabMalukuUt[a-1]+"')");
            a=a+1;
        }
        a=1;
        for ( b=1; b<=13;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '33', '"+b+"', '"+KabPapuaBar[a-1]+"')");
            a=a+1;
        }
        a=1;
        // Final regency loop, for province 34; after it m_kab holds every group written above.
        for ( b=1; b<=29;b++){
            db.execSQL("INSERT INTO "+ TableKab + "('"+ColIDNegKab+"', '"+ColIDProvKab+"','"+ColIDKab+"','"+ColNamaKab+"') VALUES ('1', '34', '"+b+"', '"+KabPapua[a-1]+"')");
            a=a+1;
        }

                // Created empty; the column names match ColTglTransfer and ColStatusTransfer.
                String CreateTransfer = "create table m_transfer( _id integer primary key autoincrement ,tgl_transfer text, stts_transfer text);";
                db.execSQL(CreateTransfer);

                // Literal column names must stay equal to ColIDKategori, ColNamaKategori and
                // ColKetKategori, because getAllKategori looks its column up by constant. The
                // table starts empty.
                String CreateKtgr = "CREATE TABLE m_kategori (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_kategori integer,nm_kategori text,ket_kategori text);";
                db.execSQL(CreateKtgr);

                // Literal column names must stay equal to ColIDSatuan, ColNamaSatuan and
                // ColKetSatuan, because getAllSatuan looks its column up by constant.
                String CreateStn = "create table m_satuan(_id INTEGER PRIMARY KEY AUTOINCREMENT, id_satuan integer,nm_satuan text,ket_satuan text);";
                db.execSQL(CreateStn);

                String CreateLogin="create table m_remember (_id INTEGER PRIMARY KEY AUTOINCREMENT, re_user text,re_pass text);";
                db.execSQL(CreateLogin);

                // Seeds exactly one m_remember row with blank user and password values.
                ContentValues newValuesRemem = new ContentValues();
                newValuesRemem.put(ColReUser, "");
                newValuesRemem.put(ColRePass, "");
                db.insert(TableRemember, null, newValuesRemem);

                // INSERT DAFTAR SATUAN AWAL
                ContentValues newValuesSatuan1 = new ContentValues();
                // Two starting units: Pcs gets id_satuan 1 and Unit gets 2, each converted from
                // string to integer by the column's affinity.
                newValuesSatuan1.put(ColIDSatuan, "1");
                newValuesSatuan1.put(ColNamaSatuan, "Pcs");
                newValuesSatuan1.put(ColKetSatuan, "Satuan Pcs");
                db.insert(TableSatuan, null, newValuesSatuan1);
                ContentValues newValuesSatuan2 = new ContentValues();
                newValuesSatuan2.put(ColIDSatuan, "2");
                newValuesSatuan2.put(ColNamaSatuan, "Unit");
                newValuesSatuan2.put(ColKetSatuan, "Satuan Unit");
                db.insert(TableSatuan, null, newValuesSatuan2);

                // Both columns are text, so the seeded "0" values stay text rather than becoming
                // numbers.
                String CreateOutlet = "create table m_outlet(_id INTEGER PRIMARY KEY AUTOINCREMENT, id_o text,pass_o text);";
                db.execSQL(CreateOutlet);

                ContentValues dataAwalOutlet = new ContentValues();
                dataAwalOutlet.put(ColIDOutlet, "0");
                dataAwalOutlet.put(ColPassOutlet, "0");
                db.insert(TableOutlet, null, dataAwalOutlet);

                // Logs the same DDL text that the next line runs, under the tag "Data"; changing
                // one without the other makes the log disagree with the schema.
                Log.d("Data", "onCreate: " + "create table m_perusahaan( _ID integer primary key autoincrement,nm text, alamat text, kota integer, provinsi text, kodepos text, negara integer, notlp text, hp text, email text, ctn text);");
                // The key column is spelled _ID; SQLite column names are case-insensitive, so
                // lookups by _id still find it. kota and negara have INTEGER affinity, so the
                // empty strings seeded below stay stored as text.
                db.execSQL("create table m_perusahaan( _ID integer primary key autoincrement,nm text, alamat text, kota integer, provinsi text, kodepos text, negara integer, notlp text, hp text, email text, ctn text);");
                ContentValues dataAwalPerusahaan = new ContentValues();
                dataAwalPerusahaan.put(ColNmPer, "");
                dataAwalPerusahaan.put(ColalamatPer, "");
                dataAwalPerusahaan.put(ColkotaPer, "");
                dataAwalPerusahaan.put(ColprovinsiPer, "");
                dataAwalPerusahaan.put(ColkodeposPer, "");
                dataAwalPerusahaan.put(ColnegaraPer, "");
                dataAwalPerusahaan.put(ColnotlpPer, "");
                dataAwalPerusahaan.put(ColnofaxPer,"");
                dataAwalPerusahaan.put(ColemailPer,"");
                // The store table gets one row: blank company fields plus a fixed thank-you
                // message in ctn.
                dataAwalPerusahaan.put(ColCtnPer,"Terima Kasih Telah Berbelanja di Toko Kami");
                db.insert(Tableperusahaan, null, dataAwalPerusahaan);

                Log.d("Data", "onCreate: "+ "create table m_salesman( _ID integer primary key autoincrement,pk long integer, kd text, nm text, alamat text, kota integer, provinsi integer, kodepos text, negara integer, notlp text, nofax text, email text, komisi integer, ctn text);");
                // Created with no seed rows; its columns include the ones named by Colnmsales,
                // Colkomisisales and Colnofax.
                db.execSQL("create table m_salesman( _ID integer primary key autoincrement,pk long integer, kd text, nm text, alamat text, kota integer, provinsi integer, kodepos text, negara integer, notlp text, nofax text, email text, komisi integer, ctn text);");

                // hargajl and hargapokok have INTEGER affinity here, unlike the double columns in
                // m_item. A value of 1500.0 is stored as the integer 1500, while 1500.5 keeps its
                // REAL value.
                String CreatePos_Dt="create table t_pos_dt( _id integer primary key autoincrement, notrs long integer, nobaris integer, itemfk long, jml integer, disitem double, jmldisitem double, total double, komisi double,hargajl integer ,hargapokok integer);";
                db.execSQL(CreatePos_Dt);

                // statuspending gets NUMERIC affinity, so booleans are stored as 0 or 1;
                // konsumenfk is text here, while salesmanfk is integer.
                String CreatePos_hd="create table t_pos_hd( _id integer primary key autoincrement, notrs long integer, tgl text, jam text, konsumenfk text, totaljml integer, subtotal double, disfaktur double, jmldisfaktur double, pajak double, jmlpajak double, grandtotal double, bayar double, kembali double, ctn text,dateadded text,addedbyfk long integer, statuspending boolean, salesmanfk integer, persediaan double, konsinyasi double);";
                Log.d("Data", "onCreate: "+CreatePos_hd);
                 db.execSQL(CreatePos_hd);


                // kd has INTEGER affinity, but the seeded "U-0001" is not numeric, so it is stored
                // as text.
                String CreateUser="create table m_user (_id INTEGER PRIMARY KEY AUTOINCREMENT, pk integer," +
                        "kd integer,groupfk text, pas text, konpas text, nm text, alamat text, notlp text, ctn text, status text);";
                Log.d("Data", "onCreate: "+CreateUser);
                db.execSQL(CreateUser);

                    //INSERT DATA ADMIN
                    ContentValues newValuesUser = new ContentValues();
                    // Seeds one administrator user with pk 1, group "admin" and status "Aktif";
                    // the groupfk and konpas keys are typed literally and match Colgroupfk and
                    // Colkonpas.
                    newValuesUser.put(Colpkuser, 1);
                    newValuesUser.put(Colkduser, "U-0001");
                    newValuesUser.put("groupfk", "admin");
                    newValuesUser.put(Colpas, "admin");
                    newValuesUser.put("konpas", "admin");
                    newValuesUser.put(Colnmuser, "admin");
                    newValuesUser.put(Colalamatuser, "");
                    newValuesUser.put(ColNoTlpUser, "");
                    newValuesUser.put(ColCtnUser, "");
                    newValuesUser.put(ColstatusUser, "Aktif");
                    db.insert(TableUser, null, newValuesUser);


                // One-column table that records a version string as a data row.
                String CreateVersi="create table versi_db( _ID integer primary key autoincrement,versi_db text);";
                Log.d("Data", "onCreate: "+CreateVersi);
                db.execSQL(CreateVersi);

                // This text is written as-is and is independent of DATABASE_VERSION, which is 2.
                String DBVer="1.0";
                ContentValues DBVers = new ContentValues();
                DBVers.put(Colversi, DBVer);
                db.insert(TableVersi, null, DBVers);
            }

    //untuk tarik data di table kategori
    public List<String> getAllKategori() {
        // Collects nm_kategori from every m_kategori row, in whatever order SQLite returns them,
        // since there is no ORDER BY; duplicates are kept.
        List<String> names = new ArrayList<String>();
        String selectQuery = "SELECT nm_kategori FROM " + TableKategori;
        // On first use this call can trigger onCreate or onUpgrade before the query runs.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                // getColumnIndex finds the single selected column, at index 0.
                names.add(cursor.getString(cursor.getColumnIndex(ColNamaKategori)));
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database. Closing the database shuts the helper's shared
        // connection, and the next get…Database call reopens it.
        cursor.close();
        db.close();
        return names;
    }

    // Untuk tarik data di Satuan
    public List<String> getAllSatuan() {
        // Same pattern as getAllKategori, applied to m_satuan; a fresh database yields the two
        // seeded names, Pcs and Unit.
        List<String> names = new ArrayList<String>();
        String selectQuery = "SELECT " + " nm_satuan" + " FROM " + TableSatuan;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // The lookup depends on ColNamaSatuan equalling the literal "nm_satuan" in the
                // query above.
                names.add(cursor.getString(cursor.getColumnIndex(ColNamaSatuan)));
            } while (cursor.moveToNext());
        }
        // Closing both the cursor and the database here means callers must not keep using a
        // database object obtained from this helper earlier.
        cursor.close();
        db.close();
        return names;
    }

    /**
     * Runs for any stored version below DATABASE_VERSION. It drops every table and then rebuilds
     * them, so items, customers, transactions and users are lost; only the seed rows come back.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // "if exists" lets each drop succeed when a table is absent, such as temp, which onCreate
        // never creates.
        db.execSQL(" drop table if exists " + TableItem);
        db.execSQL("drop table if exists " + TableKonsumen);
        db.execSQL("drop table if exists " + TableSalesman);
        db.execSQL(" drop table if exists " + TableUser);
        db.execSQL(" drop table if exists " + Tableperusahaan);
        db.execSQL(" drop table if exists " + TableTransfer);
        db.execSQL(" drop table if exists " + TableOutlet);
        db.execSQL("drop table if exists " + Table_pos_dt);
        db.execSQL(" drop table if exists " + Table_pos_hd);
        db.execSQL( "drop table if exists " + TableVersi);
        db.execSQL( "drop table if exists " + TableTemp);
        // onCreate also recreates these tables
        db.execSQL("drop table if exists " + TableNegara);
        db.execSQL("drop table if exists " + TableProvinsi);
        db.execSQL("drop table if exists " + TableKab);
        db.execSQL("drop table if exists " + TableKategori);
        db.execSQL("drop table if exists " + TableSatuan);
        db.execSQL("drop table if exists " + TableRemember);

        // Runs inside the same upgrade transaction, so a failure in onCreate also rolls back the
        // drops above.
        onCreate(db);
    }
}
