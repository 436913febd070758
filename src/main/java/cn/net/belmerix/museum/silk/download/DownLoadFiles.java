/*
 * Downloads a list of files in the background one at a time, skipping any already on disk, and
 * sends overall progress to a handler. The progress counters are the static
 * MConfig.downloadImages_index and downloadImages_sum, which are not reset or set here, so the
 * caller must prepare them before execute and downloadImages_sum must be nonzero. An IOException
 * stops the remaining downloads and sets the shared MyConst.IS_ERRO flag. onPostExecute then shows
 * either a one-time failure toast or a completion toast that also closes the activity.
 */
package cn.net.belmerix.museum.silk.download;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import cn.net.belmerix.expo.constant.MyConst;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.FileBean;
import cn.net.belmerix.expo.utils.URLSet;
import cn.net.belmerix.https.OkHttpHelper;
import cn.net.belmerix.museum.silk.constant.MConfig;
import cn.net.belmerix.museum.silk.ui.activity.DownLoadFilesActivity;

import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * Saves each file as "<fileid>.mp3" under the image download path, where the audio guides look
 * for it. Progress is sent to the handler as a percentage in the message's what field.
 */
public class DownLoadFiles extends AsyncTask<Object, String, Boolean> {
	private final String TAG = "AsyncImageLoader";
	private Activity context;
	private Handler handler;
	private List<FileBean> oFileBeans;
	File file;
	public DownLoadFiles(Activity context, Handler handler,
			List<FileBean> oFileBeans) {
		this.context = context;
		this.handler = handler;
		this.oFileBeans = oFileBeans;
		
		// Clears the shared error flag so that a failure from an earlier run cannot trigger the
		// failure toast for this one.
		MyConst.IS_ERRO=false;
	}

	@Override
	protected Boolean doInBackground(Object... parmas) {
		try {
			int len = oFileBeans.size();
			for (int i = 0; i < len; i++) {

				// The stop flag is checked before each file, so stopping takes effect between
				// files, and the task still returns true.
				if (DownLoadFilesActivity.isGOonDownload == false) {
					break;
				}
				System.out.println("大小：" + oFileBeans.size());
				FileBean fileBean = oFileBeans.get(i);
				SharedPreferences sp = context.getSharedPreferences(
						"sp", Context.MODE_PRIVATE);
				String url = URLSet.getfile(Variable.Server, fileBean.getFileid()
						+ "", sp.getString("token", ""));
			
				String filePath = Variable.imagedownloadPath
						+ fileBean.getFileid() + ".mp3";
				Log.i(TAG, url);
				file = new File(filePath);
				// A file that already exists counts as downloaded and only moves the progress
				// forward, so a rerun resumes after the files already saved.
				if(file.exists()) {
					MConfig.downloadImages_index++;
					// Integer percentage of all files done. For example, index 3 with sum 8 gives
					// 300/8 = 37, and the handler gets a message whose what is 37.
					int jindu = (MConfig.downloadImages_index * 100)
							/ MConfig.downloadImages_sum;
					System.out.println("已下载" + MConfig.downloadImages_index + "总共："
							+ MConfig.downloadImages_sum);
					System.out.println("进度：" + jindu);
					handler.sendEmptyMessage(jindu);
					continue;
				}
				File parent =  file.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}

				OkHttpHelper okHttpHelper = OkHttpHelper.getmInstance();
				Response response = okHttpHelper.getResponse(url);
				// An error answer, such as a refused token or a missing file, is a failure, not the file.
				if (!response.isSuccessful()) {
					throw new IOException("Unexpected code " + response);
				}
				// The whole body is read into memory before anything is written, so a failed
				// transfer leaves no file behind and the next run retries it.
				byte[] buff = response.body().bytes();

				RandomAccessFile raf;
				// Mode "rw" creates the file if it is missing, and the write starts at offset 0.
				raf = new RandomAccessFile(file, "rw");

				try {
					raf.write(buff);
				} finally {
					raf.close();
				}
				MConfig.downloadImages_index++;
				int jindu = (MConfig.downloadImages_index * 100)
						/ MConfig.downloadImages_sum;
				System.out.println("BEAN:" + fileBean.getFileid());
				System.out.println("已下载" + MConfig.downloadImages_index + "总共："
						+ MConfig.downloadImages_sum);
				System.out.println("进度：" + jindu);
				handler.sendEmptyMessage(jindu);
			}
		} catch (IOException e) {
			e.printStackTrace();
			MyConst.IS_ERRO=true;
			return false;
		}
		return true;

	}
	@Override
	protected void onPostExecute(Boolean result) {
		
		super.onPostExecute(result);
		// IS_HINT is cleared after the toast, so later failures stay silent until other code sets
		// it back to true.
		if (MyConst.IS_ERRO && MyConst.IS_HINT) {
			Toast.makeText(context, "加载失败！请检查您的网络连接...", Toast.LENGTH_SHORT)
					.show();
			MyConst.IS_HINT=false;
			
		} else if (result && MConfig.downloadImages_index==MConfig.downloadImages_sum) {
			// Completion needs the index to reach the sum exactly, so a run stopped early by
			// isGOonDownload leaves the activity open.
			Toast.makeText(context, "数据包下载完成...", Toast.LENGTH_SHORT).show();
			context.finish();
		}
		
	}
}
