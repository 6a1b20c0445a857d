/*
 * Runs as a started service that polls a server for news pushes and posts one notification per new
 * item. On each start, when AppFlags.enabled is true, it replaces the timer with one that runs a
 * PushTimerTask every 60 seconds after a 60-second delay. fetchNewPushes builds a request from the
 * stored last-push time and hands the reply text to parseAndNotify. That method parses the rows,
 * notifies those newer than the stored time and saves the newest time seen. The time lives in
 * push.ini: on external storage when it is mounted, otherwise in the app's private qb_dir.
 * readLastPushTime and saveLastPushTime choose between these with the same mount check.
 */
package com.prisano.qbicycle;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.prisano.qbicycle.mobile.SheQuNewsDetailActivity;
import com.prisano.qbicycle.model.City;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class QBicyclePushService extends Service {

	private NotificationManager notificationManager = null;

	/**
	 * Added to each NewsID to form the notification id and the PendingIntent request code, so
	 * NewsID 25 becomes 10025. This keeps push ids well above the remind service's id 1234.
	 */
	private static final int PUSH_ID_OFFSET = 10000;

	private Timer timer = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		timer = null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if ( AppFlags.enabled ) {
			// Cancels and drops any earlier timer first, so repeated starts never leave two timers
			// polling at once.
			if ( timer != null ) {
				timer.cancel();
				timer.purge();
				timer = null;
			}

			timer = new Timer();
			timer.schedule(new PushTimerTask(this), 60000L, 60000L);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		releaseResources();

		if ( AppFlags.enabled ) {
			timer.cancel();
		}
	}

	@SuppressWarnings("deprecation")
	final void fetchNewPushes() {
		String response = "";
		try {
			// A stored time that is missing or badly formatted is replaced by an empty one, which
			// sends an empty time parameter.
			String lastPushTime = readLastPushTime();
			if ( parseDate( lastPushTime , "yyyy-MM-dd HH:mm:ss" ) == null ) {
				lastPushTime = "";
			}
			// URL-encodes the time, so the space becomes + and each colon becomes %3A; an empty
			// time stays empty.
			lastPushTime = urlEncode(lastPushTime);

			// The base comes from City.buildKey(), and String.format puts the encoded time in
			// place of %s.
			String action = City.buildKey()
					+ "/GetBike.asmx/Get_Send_NewList?Name=API_USERNAME&Pwd=API_PASSWORD&time=%s";
			String urlString = String.format(action, lastPushTime);
			URL url = new URL(urlString);

			HttpURLConnection conn = null;
			InputStream is = null;
			try {
				conn = (HttpURLConnection) url.openConnection();
				is = conn.getInputStream();
				byte[] buffer = new byte[4096];

				ByteArrayOutputStream replyBytes = new ByteArrayOutputStream();
				// Reads until read returns a negative count; a zero count just loops again.
				while (true) {
					int count = is.read(buffer);
					if ( count > 0 ) {
						replyBytes.write(buffer, 0, count);
					}
					else if ( count == 0 ) {
						// nothing read yet, keep reading
					}
					else {
						break;
					}
				}

				// Decodes the collected bytes with the platform default charset.
				response = replyBytes.toString();
				is.close();
				is = null;
				conn.disconnect();
				conn = null;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				// Closes the stream and connection only when an exception left them open; the
				// normal path sets both to null after closing.
				if ( is != null ) {
					try {
						is.close();
						is = null;
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				if ( conn != null ) {
					try {
						conn.disconnect();
						conn = null;
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			response = "";
		}
		// A failed or blank reply ends the poll without parsing or touching push.ini.
		response = response == null ? "" : response;
		response = response.trim();
		if ( !response.equals("") ) {
			this.parseAndNotify(response);
		}
	}

	/**
	 * Uses pushId as both the notification id and the PendingIntent request code. With
	 * FLAG_CANCEL_CURRENT, a repeat of the same push replaces its earlier intent and notification,
	 * while different pushes keep separate extras.
	 */
	private void showNotification(int pushId, String pushTitle,
			String pushContent, int minutes, int seconds) {
		// This Notification object only carries icon, ticker, time and defaults into the builder
		// below, which replaces it.
		Notification notification = new Notification();
		// 设置通知图标
		notification.icon = R.drawable.icon;
		notification.tickerText = "通知消息";
		notification.when = System.currentTimeMillis();
		// 设置默认通知
		notification.defaults = Notification.DEFAULT_ALL;

		// SheQuNewsDetailActivity receives FromPush, the decoded content and the notification id
		// as extras.
		Intent notificationIntent = new Intent(this, SheQuNewsDetailActivity.class);
		notificationIntent.putExtra("FromPush", true);
		notificationIntent.putExtra( "PushContent" , pushContent );
		notificationIntent.putExtra( "PushNotifyId" , pushId );
		PendingIntent contentIntent = null;
		contentIntent = PendingIntent.getActivity( this , pushId , notificationIntent , PendingIntent.FLAG_CANCEL_CURRENT);
		notification = new Notification.Builder( this ).setSmallIcon( notification.icon ).setTicker( notification.tickerText ).setWhen( notification.when )
				.setDefaults( notification.defaults ).setContentTitle( "通知消息" ).setContentText( pushTitle ).setContentIntent( contentIntent ).build();
		notificationManager.notify(pushId, notification);
	}

	private void releaseResources() {

	}

	/**
	 * Parses the pushed news XML (rows with title, content, adddate and NewsID)
	 * and shows a notification for each entry newer than the last saved push time.
	 */
	@SuppressWarnings("unchecked")
	public void parseAndNotify(String xmlString) {
		// Strips the XML declaration and the <string> wrapper of the service reply. The remaining
		// text is escaped XML that decodeHtmlEntities turns back into markup before parsing.
		xmlString = xmlString.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
		xmlString = xmlString.replace("<string xmlns=\"http://service.example/\">", "");
		xmlString = xmlString.replace("</string>", "");
		xmlString = xmlString.trim();
		if ( !xmlString.equals("") ) {
			try {
				Document document = DocumentHelper
						.parseText( decodeHtmlEntities( xmlString ) );
				if ( document != null ) {
					Element rootElement = document.getRootElement();
					if ( rootElement != null ) {
						Iterator<Element> rowsElements = rootElement.elementIterator( "rows" );
						if ( rowsElements == null ) {
							// do nothing
						}
						else {
							// Both dates start from the saved time: leastPushDate stays fixed as
							// the threshold, while mostRecentDate rises to the newest date seen.
							// The threshold does not move inside the loop, so every row newer than
							// the saved time is notified, whatever the row order. Example: with
							// saved time T and rows at T+2 then T+1, both rows notify and T+2 is
							// saved.
							Date leastPushDate = parseDate(readLastPushTime(),"yyyy-MM-dd HH:mm:ss");
							Date mostRecentDate = parseDate(readLastPushTime(),"yyyy-MM-dd HH:mm:ss" );
							while (rowsElements.hasNext()) {
								Element rowsElement = rowsElements.next();
								String title = rowsElement.elementText("title");
								title = title == null ? "" : title;
								title = title.trim();
								String content = rowsElement.elementText("content");
								content = content == null ? "" : content;
								content = content.trim();
								// Non-empty content is URL-decoded, so + becomes a space and
								// %-escapes become characters.
								if ( !content.equals( "" ) ) {
									content = urlDecode(content);
									content = content == null ? "" : content;
									content = content.trim();
								}
								String adddate = rowsElement.elementText("adddate");
								adddate = adddate == null ? "" : adddate;
								adddate = adddate.trim();
								String newsId = rowsElement.elementText("NewsID");
								newsId = newsId == null ? "" : newsId;
								newsId = newsId.trim();
								int nid = 0;
								// A non-numeric NewsID makes parseInt throw; the outer catch logs
								// it and the remaining rows are not processed.
								if ( !newsId.equals("") ) {
									nid = Integer.parseInt(newsId);
								}

								// Rows without a title, without a date, or with a NewsID of zero
								// or less are skipped.
								if ( title.equals("") || adddate.equals("") || nid <= 0 ) {
									continue;
								}
								// Row dates use slashes (yyyy/MM/dd), while push.ini stores dashes
								// (yyyy-MM-dd). Rows whose date fails to parse are skipped, and
								// with no saved time every dated row qualifies.
								Date pushDate = parseDate( adddate , "yyyy/MM/dd HH:mm:ss" );
								if ( pushDate != null && ( leastPushDate == null || pushDate.after( leastPushDate )  ) ) {
									// push id offset
									nid += PUSH_ID_OFFSET;
									// The newest time is saved as soon as it is seen, so push.ini
									// moves forward even if a later row throws.
									if ( mostRecentDate == null ) {
										mostRecentDate = pushDate;
										saveLastPushTime( formatDate( pushDate , "yyyy-MM-dd HH:mm:ss" ) );
									}
									else if ( mostRecentDate.before( pushDate ) ) {
										mostRecentDate = pushDate;
										saveLastPushTime( formatDate( pushDate , "yyyy-MM-dd HH:mm:ss" ) );
									}
									showNotification( nid , title , content , 0 , 0 );
								}
							}
						}
					}
				}
			}
			catch ( DocumentException documentException ) {
				documentException.printStackTrace();
			}
			catch( Exception exception ) {
			    exception.printStackTrace();
			}
		}
	}
	
	public void refreshSchedule() {
	}
	
    /**
     * Makes one read call and returns the raw file text, untrimmed. It returns an empty string
     * when the file is missing, is empty, fills the whole 2048-char buffer or cannot be read.
     */
    private String readLastPushTime() {
        String date = "";
        File pushFile = null;
        FileReader fe = null;
        // The location is chosen on each call, so if the mount state changes between a save and a
        // read, the other file is used.
        if ( Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) ) {
            String filePath = Environment.getExternalStorageDirectory()
                    .toString();
            filePath += File.separator;
            filePath += "QBicycle";
            filePath += File.separator;
            filePath += "push.ini";
            pushFile = new File( filePath );
            if ( !pushFile.exists() ) {
                return "";
            }
            try {
                fe = new FileReader( pushFile );
                char[] buffer = new char[2048];
                int count = fe.read( buffer );
                if ( count > 0 && count < 2048 ) {
                    date = new String( buffer , 0 , count );
                    fe.close();
                }
                else {
                    date = "";
                    fe.close();
                }
            }
            catch ( Exception e ) {
                e.printStackTrace();
                date = "";
                if ( fe != null ) {
                    try {
                        fe.close();
                    }
                    catch ( Exception e1 ) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        else {
            File path = this.getDir( "qb_dir" , MODE_PRIVATE );
            if ( path == null ) {
                return "";
            }
            String filePath = path.getAbsolutePath();
            filePath += File.separator;
            filePath += "push.ini";
            pushFile = new File( filePath );
            if ( !pushFile.exists() ) {
                // 文件不存在
                return "";
            }

            try {
                fe = new FileReader( pushFile );
                char[] buffer = new char[2048];
                int count = fe.read( buffer );
                if ( count > 0 && count < 2048 ) {
                    date = new String( buffer , 0 , count );
                    fe.close();
                }
                else {
                    date = "";
                    fe.close();
                }
            }
            catch ( Exception e ) {
                e.printStackTrace();
                date = "";
                if ( fe != null ) {
                    try {
                        fe.close();
                    }
                    catch ( Exception e1 ) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return date;
    }

    /**
     * Overwrites push.ini with the given text, creating the QBicycle folder and the file when
     * needed; failures are only logged.
     */
    private void saveLastPushTime( String time ) {
        File pushFile = null;
        FileWriter fe = null;
        if ( Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) ) {
            String filePath = Environment.getExternalStorageDirectory()
                    .toString();
            filePath += File.separator;
            filePath += "QBicycle";
            filePath += File.separator;
            filePath += "push.ini";
            pushFile = new File( filePath );
            // mkdir creates just the QBicycle folder and relies on the external storage root
            // already existing.
            if ( !pushFile.getParentFile().exists() ) {
                pushFile.getParentFile().mkdir();
            }
            if ( !pushFile.exists() ) {
                try {
                    pushFile.createNewFile();
                }
                catch ( Exception e ) {
                    e.printStackTrace();
                    return;
                }
            }
            fe = null;
            try {
                // FileWriter without append truncates, so the file only ever holds the latest
                // time.
                fe = new FileWriter( pushFile );

                fe.write( time );
                fe.close();
            }
            catch ( Exception e ) {
                e.printStackTrace();
                if ( fe != null ) {
                    try {
                        fe.close();
                    }
                    catch ( Exception e1 ) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        else {
            File path = this.getDir( "qb_dir" , MODE_PRIVATE );
            if ( path == null ) {
                return;
            }
            String filePath = path.getAbsolutePath();
            filePath += File.separator;
            filePath += "push.ini";
            pushFile = new File( filePath );
            if ( !pushFile.exists() ) {
                try {
                    pushFile.createNewFile();
                }
                catch ( Exception e ) {
                    e.printStackTrace();
                    return;
                }
            }
            fe = null;
            try {
                fe = new FileWriter( pushFile );

                fe.write( time );
                fe.close();
            }
            catch ( Exception e ) {
                e.printStackTrace();
                if ( fe != null ) {
                    try {
                        fe.close();
                    }
                    catch ( Exception e1 ) {
                        e1.printStackTrace();
                    }
                }
            }
        }

    }
    
    /**
     * Returns null for a null or blank string, or for text that does not match the format; input
     * is trimmed before parsing.
     */
    public static Date parseDate( String date , String format ) {
        Date d = null;
        if ( !( date == null || date.trim().equals( "" ) ) ) {
            SimpleDateFormat sdf;
            sdf = new SimpleDateFormat( format );
            try {
                d = sdf.parse( date.trim() );
            }
            catch ( ParseException e ) {
                // an unparseable date yields null
            }
        }
        return d;
    }
    
    /**
     * A null date gives an empty string, and a null format falls back to yyyy-MM-dd HH:mm:ss.
     */
    public static String formatDate( Date date , String format ) {
        if ( date == null ) {
            return "";
        }
        else {
            SimpleDateFormat sdf = null;
            sdf = format == null ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") : new SimpleDateFormat( format );
            return sdf.format( date );
        }
    }

	/**
	 * Replaces a fixed set of entities with characters, turning an escaped payload such as
	 * &lt;rows&gt; into <rows>; other entities stay unchanged.
	 */
	public static String decodeHtmlEntities(String html) {

		html = html == null || html == "" ? "" : html;
		String out = html.replace("&gt;", ">").replace("&lt;", "<").replace(
				"&nbsp;", " ").replace(" &nbsp;", "  ").replace("&quot;", "\"")
				.replace("&#39;", "'").replace("<br/> ", "\n");

		return out;
	}

	/**
	 * Null or empty input gives an empty string; if encoding throws, the input is returned
	 * unchanged.
	 */
	public static String urlEncode(String content) {
		String out = content;
		if ( content == null ) {
			out = "";
		}
		else if ( content.equals("") ) {
			out = "";
		}
		else {
			try {
				out = URLEncoder.encode(content, "UTF-8");
				out = out == null ? "" : out;
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
		return out;
	}

	/**
	 * Null or empty input gives an empty string; if decoding throws, for example on a malformed %
	 * escape, the input is returned unchanged.
	 */
	public static String urlDecode(String content) {
		String out = content;
		if ( content == null ) {
			out = "";
		}
		else if ( content.equals("") ) {
			out = "";
		}
		else {
			try {
				out = URLDecoder.decode(content, "UTF-8");
				out = out == null ? "" : out;
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
		return out;
	}
}
