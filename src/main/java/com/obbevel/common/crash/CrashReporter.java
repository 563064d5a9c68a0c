/*
 * Collects device and build details, writes a text report for each uncaught exception into a
 * private app file ending in .stacktrace, and later offers to email the saved reports. install
 * registers the singleton as the process-wide default uncaught-exception handler, remembers the
 * handler it replaced, fills the build fields and then checks for saved reports. On a crash,
 * uncaughtException builds the report from getDeviceInfo and the stack traces, saves it, and
 * passes the exception on to the earlier handler. On a later start, the prompt's OK button mails
 * and deletes the files, and Cancel only deletes them. filesPath and context are shared state that
 * install must set before any file or dialog work.
 */
package com.obbevel.common.crash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.obbevel.common.R2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Random;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static CrashReporter instance;
	/**
	 * The handler that was in place before install replaced it. uncaughtException forwards each
	 * crash to it after saving the report.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;	

	private Context context;
	/**
	 * These fields stay null until collectBuildInfo has run. getDeviceInfo then prints them as the
	 * text "null".
	 */
	String appVersion;
	String packageName;
	String filesPath;

	String phoneModel;
	String androidVersion;
	String board;

	String brand;
	String device;
	String display;

	String fingerprint;
	String host;
	String buildId;

	String model;
	String product;
	String tags;

	long buildTime;
	String buildType;
	String user;

	/**
	 * Opens a chooser listing apps that handle message/rfc822 send intents. The intent carries the
	 * support address, a subject of crash_subject, a space and app_name, and a body of
	 * crash_header, a blank line and the log.
	 */
	private void sendReport(Context context, String errorLog) {
		Intent sendIntent = new Intent( Intent.ACTION_SEND );
		String subject = context.getResources().getString(R2.StringRes.crash_subject) + " " + context.getResources().getString(R2.StringRes.app_name);
		String body = context.getResources().getString(R2.StringRes.crash_header) + "\n\n" + errorLog + "\n\n";
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {context.getResources().getString(R2.StringRes.support_email)});
		sendIntent.putExtra(Intent.EXTRA_TEXT, body);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sendIntent.setType("message/rfc822");

		context.startActivity(Intent.createChooser(sendIntent, "Title:"));
	}

	private void saveStackTrace(String stackTrace) {
		try {
			// The name is "stack-" plus a number from 0 to 99998, for example
			// stack-4217.stacktrace. openFileOutput writes into the app's files directory, which
			// is the filesPath that listStackTraces scans. On IOException the report is dropped
			// without notice.
			String baseName = "stack-" + new Random().nextInt(99999);
			String filename = baseName + ".stacktrace";
			FileOutputStream trace = context.openFileOutput( filename, Context.MODE_PRIVATE);
			trace.write(stackTrace.getBytes());
			trace.close();
		} catch (IOException ioe) {			
		}
	}

	public static CrashReporter getInstance() {
		if (null == instance) {
			instance = new CrashReporter();
		}
		return instance;
	}

	private String[] listStackTraces() {
		// mkdir creates the directory if it is absent. File.list returns null when the directory
		// cannot be read, and hasStackTraces guards against that case.
		File dir = new File(filesPath + "/");
		dir.mkdir();		

		return dir.list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith( ".stacktrace");
			}
		});
	}

	/**
	 * True only when at least one .stacktrace file exists.
	 */
	private boolean hasStackTraces() {
		String[] traces = listStackTraces();

		if (traces != null && traces.length > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Shows nothing when there are no files or the language does not match. Any exception from
	 * resources or the dialog is printed and swallowed.
	 */
	public void promptSendReports () {
		try {
			if( hasStackTraces()) {
				// Only offered for Russian and English locales
				if ( context.getResources().getConfiguration().locale.getLanguage().contains("ru") || context.getResources().getConfiguration().locale.getLanguage().contains("en"))
				{
					new AlertDialog.Builder(context).setTitle(R2.StringRes.error_send)
					.setMessage(R2.StringRes.error_confirm)
					.setPositiveButton(R2.StringRes.dialog_ok, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							sendStackTraces(context);
						}
					}).setNegativeButton(R2.StringRes.dialog_cancel , new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// Discarding the files stops the same prompt from appearing again on
							// the next install.
							deleteStackTraces();
							dialog.dismiss();
						}
					}).show();
				}
			}	
		} catch(Exception ex) {
			ex.printStackTrace();	
		}				
	}

	/**
	 * The order matters here. The previous handler is saved before it is replaced, unless it is
	 * this reporter from an earlier install, and both filesPath and context must be set before
	 * promptSendReports lists files and builds its dialog.
	 */
	public void install(Context context) {
		if (Thread.getDefaultUncaughtExceptionHandler() != this)
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		collectBuildInfo(context);		
		this.context = context;
		promptSendReports();
	}

	/**
	 * Free bytes on the data partition are available blocks times block size. For example, 1000
	 * blocks of 4096 bytes give 4,096,000.
	 */
	public long getAvailableInternalMemory() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/**
	 * If the package lookup throws, none of the fields is set, filesPath included. Later file
	 * listing then builds its path from the text "null".
	 */
	void collectBuildInfo(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(ctx.getPackageName(), 0);
			appVersion = pi.versionName;
			packageName = pi.packageName;

			filesPath = ctx.getFilesDir().getAbsolutePath();
			phoneModel = android.os.Build.MODEL;
			androidVersion = android.os.Build.VERSION.RELEASE;

			board = android.os.Build.BOARD;
			brand = android.os.Build.BRAND;
			device = android.os.Build.DEVICE;
			display = android.os.Build.DISPLAY;

			fingerprint = android.os.Build.FINGERPRINT;
			host = android.os.Build.HOST;
			buildId = android.os.Build.ID;
			model = android.os.Build.MODEL;
			product = android.os.Build.PRODUCT;
			tags = android.os.Build.TAGS;
			buildTime = android.os.Build.TIME;
			buildType = android.os.Build.TYPE;
			user = android.os.Build.USER;


		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Capacity of the data partition is total blocks times block size, with the same units as
	 * getAvailableInternalMemory.
	 */
	public long getTotalInternalMemory() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	/**
	 * Sends nothing when no trace files exist. An exception while reading stops the loop before
	 * sendReport and is printed.
	 */
	public void sendStackTraces(Context ctx) {
		try {
			if( hasStackTraces()) {

				String[] list = listStackTraces();				
				String report = "";

				int i = 0;
				for (String file : list) {
					// The test uses i before incrementing it, so files at i = 0 to 5 are read,
					// which is the first six. Every listed file is deleted, read or not.
					if (i++ <= 5) {
						report += "New Trace collected :\n";
						report += "=====================\n ";
						String filePath = filesPath + "/" + file;
						BufferedReader reader = new BufferedReader(
								new FileReader(filePath));
						String line = "";
						while ((line = reader.readLine()) != null) {
							report += line + "\n";
						}
						reader.close();
					}
					new File(filesPath + "/" + file ).delete();

				}
				sendReport(ctx, report);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Produces one "Label : value" line per field. The memory figures are queried at call time,
	 * not at install.
	 */
	public String getDeviceInfo() {
		String information = "";

		information += "Version : " + appVersion;
		information += "\n";
		information += "Package : " + packageName;
		information += "\n";
		information += "FilePath : " + filesPath;
		information += "\n";
		information += "Phone Model" + phoneModel;
		information += "\n";
		information += "Android Version : " + androidVersion;
		information += "\n";
		information += "Board : " + board;
		information += "\n";
		information += "Brand : " + brand;
		information += "\n";
		information += "Device : " + device;
		information += "\n";
		information += "Display : " + display;
		information += "\n";
		information += "Finger Print : " + fingerprint;
		information += "\n";
		information += "Host : " + host;
		information += "\n";
		information += "ID : " + buildId;
		information += "\n";
		information += "Model : " + model;
		information += "\n";
		information += "Product : " + product;
		information += "\n";
		information += "Tags : " + tags;
		information += "\n";
		information += "Time : " + buildTime;
		information += "\n";
		information += "Type : " + buildType;
		information += "\n";
		information += "User : " + user;
		information += "\n";
		information += "Total Internal memory : " + getTotalInternalMemory();
		information += "\n";
		information += "Available Internal memory : " + getAvailableInternalMemory();
		information += "\n";

		return information;
	}

	public void deleteStackTraces()
	{
		try {
			String[] list = listStackTraces();

			// When the listing is null, the loop throws and the catch below absorbs it.
			for (String file : list) {					
				new File(filesPath + "/" + file ).delete();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Runs on the crashing thread. It must build and save the report before handing off to the
	 * earlier handler.
	 */
	public void uncaughtException(Thread thread, Throwable exception) {
		Log.d("TestGame", "\n\n\n\n uncaughtException");
		String timestamp;
		Date now = new Date();
		try {
			timestamp = now.toString();
		} catch (Exception e) {
			timestamp = "";
		}
		// One StringWriter and PrintWriter pair is reused for the main trace and for every cause.
		final StringWriter result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);

		String report = "Error Report collected on : " + timestamp;
		report += "\n";
		report += "\n";
		report += "Informations :";
		report += "\n";
		report += "==============";
		report += "\n";
		report += "\n";
		report += getDeviceInfo();

		report += "\n\n";
		report += "Stack : \n";
		report += "======= \n";

		// The top trace already includes Java's "Caused by" lines, so the Cause section below
		// repeats that chain one throwable at a time.
		exception.printStackTrace(printWriter);

		report += result.toString();

		report += "\n";
		
		// Append the stack traces of the cause chain
		report += "Cause : \n";
		report += "======= \n";
		Throwable cause = exception.getCause();
		while(cause != null) {
		        // Emptying the buffer first means each loop pass appends only this cause's trace,
		        // not the text gathered earlier.
		        result.getBuffer().setLength(0);
		        cause.printStackTrace(printWriter);
		        report += result.toString();
		        cause = cause.getCause();
		}		

		printWriter.close();
		report += "****  End of current Report ***";
		// Written to disk before forwarding, so the report exists before control passes to the
		// earlier handler.
		saveStackTrace(report);
		Log.d("TestGame", "\n\n\n\n Report=" + report);
		// Forwarding is skipped when the previous handler is itself a CrashReporter. Otherwise
		// this method could call itself without end.
		if (defaultHandler instanceof CrashReporter == false) {
			defaultHandler.uncaughtException(thread, exception);
		}
	}
}
