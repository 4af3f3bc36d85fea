/*
 * Shows a report screen. onCreate reads the report type and target id from the launching Intent,
 * finds the top bar, five check items and a free-text field, and attaches listener objects that
 * each receive this activity. Each check item has a matching boolean field, and hasContent sits
 * beside the text field; no method in this class reads or writes them. Two public helpers are
 * provided: saveReportToFile writes text to a time-stamped file on external storage, and
 * uploadImage posts a file as multipart form data and deletes it once the server has answered.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvario.yoyo.activity.widget.BaseActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReportActivity extends BaseActivity {

	/**
	 * Keys for the launching Intent's extras; reportId stays -1 when the id extra is missing.
	 */
	public static String EXTRA_REPORT_TYPE = "report_type";
	public static String EXTRA_REPORT_ID = "report_id";
	String reportType;
	long reportId = -1;
	
	private TextView submitTextView;
	private TextView titleTextView;
	private ImageView leftImageView;
	
	private ViewGroup topBar;
	
	CheckedTextView headerNotGoodCheck;
	boolean headerNotGoodChecked;
	CheckedTextView harassCheck;
	boolean harassChecked;
	CheckedTextView swindleCheck;
	boolean swindleChecked;
	CheckedTextView sexCheck;
	boolean sexChecked;
	CheckedTextView spiteCheck;
	boolean spiteChecked;
	
	EditText contentEditText;
	boolean hasContent;
	
	private static final Object LOCK = new Object();
	/**
	 * Formats the wall-clock part of report file names; SimpleDateFormat is not thread-safe, so
	 * this instance should be used by one thread at a time.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/**
	 * Must run after findViews, because each listener is attached to a view that findViews looks
	 * up.
	 */
	private void bindListeners() {
		leftImageView.setOnClickListener(new CloseClickListener3(this));
		submitTextView.setOnClickListener(new SubmitReportListener(this));
		headerNotGoodCheck.setOnClickListener(new ToggleAvatarListener(this));
		harassCheck.setOnClickListener(new ToggleHarassListener(this));
		swindleCheck.setOnClickListener(new ToggleFraudListener(this));
		sexCheck.setOnClickListener(new ToggleSexListener(this));
		spiteCheck.setOnClickListener(new ToggleMaliciousListener(this));
	}
	
	private void setTitles() {
		titleTextView.setText("举报");
		submitTextView.setText("举报");
	}
	
	private void findViews() {
		topBar = (ViewGroup) findViewById(R.id.layout_top_bar);
		titleTextView = (TextView) topBar.findViewById(R.id.title_textView);
		submitTextView = (TextView) topBar.findViewById(R.id.right_textView);
		submitTextView.setVisibility(View.VISIBLE);
		leftImageView = (ImageView) topBar.findViewById(R.id.left_imageView);
		headerNotGoodCheck = (CheckedTextView) findViewById(R.id.header_not_good);
		harassCheck = (CheckedTextView) findViewById(R.id.harass_message);
		swindleCheck = (CheckedTextView) findViewById(R.id.swindle_message);
		sexCheck = (CheckedTextView) findViewById(R.id.sex_message);
		spiteCheck = (CheckedTextView) findViewById(R.id.spite_speak);
		contentEditText = (EditText) findViewById(R.id.write_report_content);
		
	}
	
	/**
	 * Writes the text under <external storage>/report/, creating the folders if they are missing,
	 * as report-, the formatted time, -, the millisecond timestamp and .txt; timestamp 1700 gives
	 * report-<time>-1700.txt. Returns that File. Returns null when storage is not mounted or any
	 * IO error occurs, which is only printed. Text is encoded with the platform default charset.
	 */
	public File saveReportToFile(String content) {
		try {
			long timestamp = System.currentTimeMillis();
            String fileName = "report-" + dateFormat.format(new Date()) + "-" + timestamp + ".txt";
            //创建文件夹  判断SD卡的状态
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                //获得SD卡根目录
                String reportString = Environment.getExternalStorageDirectory() + "/report/";
                File file = new File(reportString);
                if (!file.exists()) {
                    file.mkdirs();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(reportString + fileName);
                fileOutputStream.write(content.getBytes());
                fileOutputStream.close();
                return new File(file, fileName);
            }
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	/**
	 * Sends a single multipart POST: session and token parts, each with the value 0, then a file
	 * part named after the path's last segment (/a/b/x.jpg sends x.jpg) with type image/pjpeg.
	 * Chunked streaming lets the body go out without a known length. Returns only the first
	 * response line and then deletes the local file. Exceptions propagate, and in that case the
	 * file is kept.
	 */
	public String uploadImage(String urlString, String filePath) throws IOException {
		
		URL url = new URL(urlString);  
        HttpURLConnection con = (HttpURLConnection) url.openConnection();  
        con.setChunkedStreamingMode(128 * 1024);//128K  
        con.setDoInput(true);  
        con.setDoOutput(true);  
        con.setUseCaches(false);  
        con.setRequestMethod("POST");  
        con.setRequestProperty("Connection", "Keep-Alive");  
        con.setRequestProperty("Charset", "UTF-8");  
        // The boundary in this header must match the boundary string written into the body below,
        // or the server cannot split the parts.
        con.setRequestProperty("Content-Type",  
                "multipart/form-data;boundary=" + "******");  
        

        DataOutputStream ds =new DataOutputStream(con.getOutputStream());  

        String prefix = "--";
        String boundary = "******";
        String end = "\r\n"; 
       
        ds.writeBytes(prefix + boundary + end);  
        String session = "0";
        // session
        ds.writeBytes("Content-Disposition: form-data; name=\"session\"" + end + end + session + end);

        ds.writeBytes(prefix + boundary + end);  
        // token
        String token = "0";
        ds.writeBytes("Content-Disposition: form-data; name=\"token\"" + end + end + token + end);  

        ds.writeBytes(prefix + boundary + end);  
  
        ds.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + filePath.substring(filePath.lastIndexOf("/") + 1) + "\"" + end);  
        ds.writeBytes("Content-Type: image/pjpeg" + end);  
        ds.writeBytes(end);  
        // Copies the file in 8 KiB reads and writes only the bytes actually read, so a short final
        // read is handled correctly.
        FileInputStream fStream = new FileInputStream(filePath);  
        int bufferSize = 1024 * 8; //8K
        byte[] buffer = new byte[bufferSize];  
        int length = -1;  
        
        while((length = fStream.read(buffer)) != -1)  
        {  
                ds.write(buffer, 0, length);  
        }  
        fStream.close();  
      
        ds.writeBytes(end);  
        // This closing delimiter ends with a trailing "--".
        ds.writeBytes(prefix + boundary + prefix + end);  
        ds.flush();  
        
        // Opening the input stream completes the request and waits for the reply; with an error
        // status, HttpURLConnection throws an IOException here.
        InputStream is = con.getInputStream();  
        InputStreamReader reader = new InputStreamReader(is, "utf-8");
        BufferedReader br = 	new BufferedReader(reader);
        String ret = br.readLine();
    
        ds.close();  
        is.close();  
      
        // The source file is removed after a successful reply, so callers must not reuse filePath.
        File file = new File(filePath);
        if (file.exists()) {
        	file.delete();
        }
		
        return ret;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		
		Intent intent = getIntent();
		reportType = intent.getStringExtra(EXTRA_REPORT_TYPE);
		reportId = intent.getLongExtra(EXTRA_REPORT_ID, -1);
		
		// findViews must come first, because setTitles and bindListeners use the views it finds.
		findViews();
		setTitles();
		bindListeners();
	}

}
