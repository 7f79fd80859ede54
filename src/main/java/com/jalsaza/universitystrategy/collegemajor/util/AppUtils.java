/*
 * Static helpers for unit and screen conversion, bitmap decoding, cropping, compression and
 * saving, image display through the Universal Image Loader singleton, request wrappers that fill
 * an ApiUrls format or parameter map and pass it to HttpUtil with a listener, and local
 * persistence through UserPreferences. The display helpers need initImageLoader to have run first;
 * otherwise their display calls throw and each helper catches the exception, so nothing is shown.
 * Several request helpers read the logged-in user from the static mBaseActivity.mUserInfo and sign
 * ids through computeMD5. Paired helpers must agree on format or location, such as saveIntMapPrefs
 * with getLocalSelectionMap and saveBitmapToSdcard with getCachedImagePath.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huang.androidemojidemo.EmojiParser;
import com.huang.androidemojidemo.ParseEmojiMsgUtil;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.ChangeMajorStat;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.ChangeSchoolStat;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.ForecastMyQuestionCallback;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.OnVolleyCallback;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringImageViewResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringIntResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.UploadQuestionResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.Count;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastRecommendScheduleResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MedalModel;
import com.jalsaza.universitystrategy.collegemajor.widget.RoundedImageView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    /**
     * Tag used for the Log.e calls in copyDatabaseFromAssets.
     */
    private static String logTag = "Utility";

    public static boolean loggingEnabled = true;

    /**
     * dip转换为像素
     */
    public static int dpToPx(final float dpValue, Context context) {
        // Density scale relative to the 160 dpi baseline: a 480 dpi screen gives 3.0, so 10 dp
        // becomes 10 * 3 + 0.5 = 30.5, truncated to 30 px. Adding 0.5 before the int cast rounds
        // positive values to the nearest pixel.
        final float scale = context.getResources().getDisplayMetrics().densityDpi / 160f;
        int px = (int) (dpValue * scale + 0.5f);
        return px;
    }

    /**
     * 获取屏幕高度
     *
     */
    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Activity context) {
        // Uses the deprecated Display.getHeight, which reports the default display's height in
        // pixels for the activity's window manager.
        return context.getWindowManager().getDefaultDisplay().getHeight(); // 屏幕高度（像素）
    }

    /**
     * 将DP转换为PX
     *
     */
    public static int pxFromDimen(Resources resources, int id) {
        // The int argument is converted as a count of dp, not looked up as a resource; resources
        // only supply the display metrics. With density 2.0, a value of 15 gives 30. The cast
        // truncates instead of rounding, unlike dpToPx.
        int widthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, id,
            resources.getDisplayMetrics());
        return widthPx;
    }

    /**
     * 获取当前的时间片索引 beginTimes、endTimes的格式如13:00:00，当前时间格式要同beginTimes、endTimes
     */
    private static int findTimeSlotIndex(String currentTime,
                                         List<String> beginTimes, List<String> endTimes) {
        // Returns the index of the slot containing currentTime, or of the slot that follows when
        // currentTime falls in a gap between two slots; -1 when it is after the last slot or
        // before the first. Both lists are read by the same index, so endTimes must be at least as
        // long as beginTimes. Example with begins 08:00:00, 12:00:00 and ends 10:00:00, 14:00:00:
        // 09:00:00 gives 0, 11:00:00 lies in the gap and gives 1, 15:00:00 gives -1.
        long currentDateTime = parseTimeToMillis(currentTime);
        int segmentIndex = -1;// 表示时间段索引
        for (int i = 0; i < beginTimes.size(); i++) {
            String timeSegBegin = beginTimes.get(i);
            String timeSegEnd = endTimes.get(i);
            long beginDateTime = parseTimeToMillis(timeSegBegin);
            long endDateTime = parseTimeToMillis(timeSegEnd);

            // A slot is half-open: a time equal to the end belongs to the next slot or gap, not
            // this one.
            if (currentDateTime >= beginDateTime
                && currentDateTime < endDateTime) {
                segmentIndex = i;
                break;
            } else if (currentDateTime > beginDateTime
                && currentDateTime >= endDateTime
                && (i + 1) < beginTimes.size()) {
                timeSegBegin = beginTimes.get(i + 1);
                beginDateTime = parseTimeToMillis(timeSegBegin);
                if (currentDateTime >= endDateTime
                    && currentDateTime < beginDateTime) {
                    segmentIndex = i + 1;
                    break;
                }
            }
        }
        return segmentIndex;

    }

    /**
     * 将“时:分:秒”格式的字符串转换为毫秒数，格式不对时返回-1
     */
    public static long parseTimeToMillis(String timeStr) {
        // timeStr must not be null, since trim is called on it before any check. Strings without a
        // colon return -1.
        if (TextUtils.isEmpty(timeStr.trim()) || !(timeStr.contains(":"))) {
            return -1;
        }
        String[] segment = timeStr.split(":");
        // Fewer than three parts, such as "13:00", return -1; parts beyond the third are ignored.
        // Non-numeric parts make Integer.parseInt throw NumberFormatException, which is not caught
        // here.
        if (segment.length < 3) {
            return -1;
        }
        // Example "13:05:30" gives 13 * 3600000 + 5 * 60000 + 30 * 1000 = 47130000. The sum is
        // computed in int before widening to long, so it stays exact only while it fits in an int,
        // which holds for hour values up to 596.
        int millsSeconds = (Integer.parseInt(segment[0]) * 60 * 60 * 1000) + (Integer.parseInt(segment[1]) * 60 * 1000) +
                (Integer.parseInt(segment[2]) * 1000);
        return millsSeconds;
    }

    /**
     * 根据角度旋转图片
     *
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {

        // Returns null when creating the rotated bitmap fails, including on OutOfMemoryError. The
        // source bitmap is left untouched and not recycled, so the caller owns both.
        Bitmap bit = null;
        try {
            // 旋转图片 动作
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            System.out.println("angle2=" + angle);
            // 创建新的图片
            bit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return bit;
    }

    /**
     * 压缩图片，用作图片上传
     */
    public static Bitmap compressBitmapForUpload(Bitmap orgBitmap) {
        // Re-encodes as JPEG at falling quality until the data is at most 100 KB by integer
        // division, i.e. under 103424 bytes. Qualities tried are 100, then 100 again inside the
        // loop, 90, 80 and so on down to 0; after quality 0 the loop stops whatever the size.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        orgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        int options = 100;
        while (stream.toByteArray().length / 1024 > 100 && options >= 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            stream.reset();
            orgBitmap.compress(Bitmap.CompressFormat.JPEG, options, stream);
            options -= 10;
        }
        // The result is a new bitmap decoded from the JPEG bytes, so any transparency is lost and
        // the original bitmap is neither changed nor recycled.
        Bitmap targetBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()), null, null);
        return targetBitmap;
    }

    /**
     * 获取圆角图片
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, float markPixels) {
        // Draws a rounded rectangle as a mask, then draws the source through SRC_IN so only pixels
        // inside the mask survive; markPixels is the corner radius in pixels for both axes.
        // ARGB_8888 keeps the cut-off corners transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Only the alpha of this colour matters for SRC_IN; being fully opaque, it keeps the
        // source pixels at full strength inside the mask.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = markPixels;

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // The transfer mode must be set after the mask is drawn and before the source bitmap, or
        // the mask would not clip anything.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }


    /**
     * 压缩图片
     * @param orgBitmap
     * @param capacity 大小，以K为单位
     * @return
     */
    public static Bitmap compressBitmapToSize(Bitmap orgBitmap, int capacity) {
        // Same loop as compressBitmapForUpload with the limit given in KB. Example with capacity
        // 50: each pass re-encodes 10 quality points lower until length / 1024 is at most 50 or
        // quality 0 has been used. A capacity of 0 runs down to quality 0 unless the first
        // encoding is under 1024 bytes.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        orgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        int options = 100;
        while (stream.toByteArray().length / 1024 > capacity && options >= 0) {  //循环判断如果压缩后图片是否大于capacity kb,大于继续压缩
            stream.reset();
            orgBitmap.compress(Bitmap.CompressFormat.JPEG, options, stream);
            options -= 10;
        }
        Bitmap targetBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()), null, null);
        return targetBitmap;
    }

    /**
     *   解析并缩放图片，用作分享
     *
     * @param  scale       缩放比例
     */
    public static Bitmap decodeScaledBitmap(String orgFilePath, float scale) {
        // Two-pass decode: the first pass with inJustDecodeBounds reads only the dimensions and
        // returns null, the second decodes the pixels with a sample size.
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;

            bitmap = BitmapFactory.decodeFile(orgFilePath, opts);
            int w = opts.outWidth;
            int h = opts.outHeight;
            // 进行缩放像素的设定
            int be = 0;
            // The scale argument acts as a target length for the longer side: sample size = longer
            // side / scale, truncated. Example 4000 x 3000 with scale 200 gives 20; the platform
            // decoder rounds this down to a power of two, 16, giving 250 x 187.
            if (w > h) {
                be = (int) ((w / scale));
            } else {
                be = (int) ((h / scale));
            }

            // A file that cannot be read leaves outWidth and outHeight at -1, making the factor
            // negative; it is then forced to 1, and the second decode returns null.
            opts.inSampleSize = be > 0 ? be : 1;
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(orgFilePath, opts);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 设置控件的margin数值
     *
     */
    private static View setViewMargins(ViewGroup parentLayout, View parentView,
                                       int[] startLocation) {
        // Uses LinearLayout params because the view is placed inside the LinearLayout from
        // createFullScreenLayout; left and top margins put its top-left corner at the given x and
        // y inside that full-screen layer.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = startLocation[0];
        params.topMargin = startLocation[1];
        parentView.setLayoutParams(params);

        return parentView;
    }

    /**
     * 保留一位小数
     *
     */
    public static String formatDecimal(float data) {
        // Always one fraction digit and at least one integer digit, using DecimalFormat's default
        // half-even rounding and the default locale's decimal separator. Example 12f gives "12.0"
        // and 0.25f gives "0.2".
        DecimalFormat format = new DecimalFormat("##0.0");
        return format.format(data);
    }

    //存储在External中的路径，拼接参数为存储到临时文件夹中的文件路径
    public static String getExternalFilePath(Context ctx, String picFileName) {
        String externalFilePath = null;
        String state = Environment.getExternalStorageState();
        // 判断SD卡是否可用
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            String tempDir = StorageHelper.getInstance().getTempDir(ctx);
            if (!TextUtils.isEmpty(tempDir)) {
                File file = new File(tempDir, picFileName);
                if (file.exists()) {
                    externalFilePath = file.getAbsolutePath();
                }
            }
        }
        return externalFilePath;
    }


    public static String serializeToString(Object s) throws IOException {
        // Standard Java serialization, so the object and everything it references must be
        // Serializable or NotSerializableException is thrown.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(s);
        // ISO-8859-1 maps each byte to one char and back without loss, and URL-encoding turns the
        // binary stream into plain text. deserializeFromString reverses exactly these two steps in
        // the opposite order.
        String output = URLEncoder.encode(baos.toString("ISO-8859-1"), "UTF-8");
        oos.close();
        baos.close();
        return output;
    }

    /**
     * 缩小到指定尺寸，再压缩到磁盘，最后生成指定的图片路径；失败时返回原路径
     *
     */
    public static String createShareIconPath(String orgFilePath, int scale,
                                             int maxWidth, int maxHeight) {
        // Falls back to the original path when decoding or compressing throws. The int scale
        // becomes the target length of decodeScaledBitmap, and maxHeight is passed as the KB limit
        // of compressBitmapToSize.
        String path = orgFilePath;
        try {
            Bitmap orgBitmap = AppUtils.decodeScaledBitmap(orgFilePath, scale);
            Bitmap bitmap = AppUtils.compressBitmapToSize(orgBitmap,
                maxHeight);
            // The write and the lookup must use the same file name, as both resolve it against the
            // external storage root. If storage is not mounted nothing is written and
            // getCachedImagePath returns null, so the result is null, not the original path.
            saveBitmapToSdcard(bitmap, "shareicon.jpg");
            path = AppUtils.getCachedImagePath("shareicon.jpg");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 生成网络请求的签名字符串
     */
    public static String signParams(String arg1, String arg2) {
        // Returns an empty string when either argument is empty. Otherwise the result is the
        // 32-character lowercase hex MD5 of arg1, arg2 and a fixed salt joined in that order, so
        // the server must concatenate in the same order to match.
        String result = "";

        if (TextUtils.isEmpty(arg1)) {
            // 输入参数为null
            return result;
        }

        if (TextUtils.isEmpty(arg2)) {
            // 输入参数为null
            return result;
        }

        result = AppUtils.computeMD5(arg1 + arg2 + "YOUR_REQUEST_SALT");
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }

    /**
     * 根据是否缩略图，生成帖子图片的路径
     */
    public static String buildPostImagePath(boolean isThumbnail,
                                            String fileName) {
        // Builds a relative storage key such as
        // "mobile/face/post/<year>/<month>/<day>/thumb/a.jpg", with the date segment taken from
        // the current local date by getDateSlashPath.
        String path = null;
        if (isThumbnail) {
            path = "mobile/face/post/" + getDateSlashPath() + "/thumb/"
                + fileName;
        } else {
            path = "mobile/face/post/" + getDateSlashPath() + "/" + fileName;
        }
        return path;
    }

    public static void loadImageSquare(int size, ImageView targetView,
                                       String url, int defValue) {
        try {
            // Cancelling any pending task for the view first keeps a reused view, such as a list
            // row, from later showing an older request's image.
            ImageLoader.getInstance().cancelDisplayTask(targetView);
            // The int value is the fade-in duration in milliseconds for FadeInBitmapDisplayer, and
            // EXACTLY_STRETCHED scales the decoded image to the view's exact size, enlarging it if
            // needed.
            final DisplayImageOptions cacheOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(defValue)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();

            ImageLoader.getInstance().displayImage(url, targetView, cacheOptions, new BlurImageListener());
        } catch (Exception e) {

        }
    }

    public static void saveBitmapToCache(Context ctx, Bitmap bitmap,
                                         String fileName) {
        // Writes silently nothing when storage is not mounted or the temp dir is empty.
        // FileOutputStream without append truncates an existing file, so a previous image of the
        // same name is replaced.
        String sdState = Environment.getExternalStorageState();
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            String tempCacheDir = StorageHelper.getInstance().getTempDir(ctx);
            if (!TextUtils.isEmpty(tempCacheDir)) {
                FileOutputStream fout = null;
                File targetFile = new File(tempCacheDir, fileName);
                if (!targetFile.exists()) {
                    try {
                        targetFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (targetFile.exists()) {
                    try {
                        fout = new FileOutputStream(targetFile);
                        boolean isSaveFile = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                        // After a successful save the bitmap is recycled, so callers must not draw
                        // or reuse it afterwards; on a failed save it is left alive.
                        if (isSaveFile) {
                            fout.flush();
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fout != null) {
                            try {
                                fout.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
        }
    }
    /**
     * 复制字符串到剪贴板
     *
     */
    public static void copyToClipboard(Context ctx, CharSequence output) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) ctx
            .getSystemService(Context.CLIPBOARD_SERVICE);
        // CLIPBOARD_SERVICE returns android.content.ClipboardManager, which extends the deprecated
        // android.text.ClipboardManager used here, so the cast and setText work on all API levels.
        cm.setText(output);
    }

    public static void postCredentials(Context context, String name,
                                       String password) {
        // Nothing is sent over the network: the account and password are written as a JSON object
        // into the same preference slot that getLocalCount later reads and parses as a Count.
        Map<String, String> map = new HashMap<String, String>();
        map.put("account", name);
        map.put("psw", password);

        Gson gson = new GsonBuilder().create();
        String jsonString=gson.toJson(map);
        // 先进行持久化缓存
        UserPreferences sp = new UserPreferences(context);
        sp.saveCountInfo(jsonString);
    }
    public static void copyDatabaseFromAssets(Context context, String dbName, boolean override) throws IOException {
        // The database path is fixed under the app's data directory rather than taken from the
        // context.
        File targetFile = new File("/data/data/com.jalsaza.universitystrategy/databases/"+dbName);
        if(targetFile.exists()){
            long fileSize=targetFile.length();
            // A non-empty existing file is kept unless override is true; an empty file is always
            // overwritten.
            if(fileSize>0 && !override) {
                Log.e(logTag, "数据库存在，不需要拷贝！");
                return;
            }
        }

        if(!targetFile.exists()){
            targetFile.createNewFile();
        }



        // IOExceptions from createNewFile and from opening the asset propagate to the caller.
        InputStream input = context.getAssets().open(dbName);
        OutputStream output =null;
        try {
            output = new FileOutputStream("/data/data/com.jalsaza.universitystrategy/databases/" + dbName);
        }catch(Exception e) {
            Log.e(logTag,"error："+e.getMessage());
        }
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1 KB chunks until read returns -1 at the end of the asset.
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        output.flush();
        output.close();
        input.close();


        // After copying, gets a SchoolDatabase through getInstance and calls searchSchools with a
        // fixed keyword; the search result is discarded.
        SchoolDatabase schoolDatabase=SchoolDatabase.getInstance(context);
        schoolDatabase.searchSchools("北京");
    }

    //保存表单记录的int的map
    public static void saveIntMapPrefs(Context context,
                                       HashMap<Integer, Integer> map) {
        // Stores entries as "key,value" joined by "&", e.g. {3=1, 5=2} becomes "3,1&5,2", in
        // HashMap iteration order. A null map saves nothing; an empty map saves an empty string.
        // getLocalSelectionMap parses this exact format back.
        if (map != null) {
            String resultString = "";
            for (Map.Entry<Integer, Integer> entry:map.entrySet()) {
                String tempString=entry.getKey()+","+entry.getValue();
                resultString=resultString+tempString+"&";
            }

            // Removes the separator appended after the last entry.
            if(resultString.endsWith("&")) {
                resultString=resultString.substring(0,resultString.length()-1);
            }

            UserPreferences sp = new UserPreferences(context);
            sp.saveForecastClickData(resultString);
        }
    }

    public static void saveBitmapToSdcard(Bitmap orgBitmap, String fileName) {
        String sdStatus = Environment.getExternalStorageState();
        // When storage is not mounted the method returns without writing or reporting anything.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {// 检测sd是否可用

        } else {
            File sysSd = new File(Environment
                .getExternalStorageDirectory().toString());
            if (!sysSd.exists()) {
                sysSd.mkdirs();
            }

            FileOutputStream fout = null;

            // The file goes directly in the external storage root, where getCachedImagePath looks
            // for it by the same name.
            File targetFile = new File(Environment
                .getExternalStorageDirectory(), fileName);
            if (!targetFile.exists()) {

                try {
                    targetFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // createNewFile on an existing file just returns false; the FileOutputStream
                    // below truncates and overwrites it.
                    targetFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (targetFile.exists()) {
                try {
                    fout = new FileOutputStream(targetFile);
                    // JPEG at quality 70; unlike saveBitmapToCache, the source bitmap is not
                    // recycled.
                    boolean isSaveFile = orgBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fout);
                    if (isSaveFile) {
                        fout.flush();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fout != null) {
                        try {
                            fout.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }


    public static void startScaleAnimation(View parentView) {
        // Grows the view from half size to full size around its own centre over 500 ms; without
        // fill-after it simply ends at its normal size.
        ScaleAnimation anim = new ScaleAnimation(0.5f, 1.0f, 0.5f,
            1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(500);
        parentView.startAnimation(anim);
    }


    /**
     * 在界面上依次显示最多三个徽章
     */
    public static void showMedals(ImageView badge1, ImageView badge2, ImageView badge3, List<MedalModel> medals) {
        // All three slots are hidden first so that a list with fewer medals, or none, leaves the
        // unused slots hidden.
        badge1.setVisibility(View.GONE);
        badge2.setVisibility(View.GONE);
        badge3.setVisibility(View.GONE);
        if (medals != null && medals.size() > 0) {
            int showCount = 0;
            // At most three medals are shown; extra entries in the list are ignored.
            if (medals.size() > 3) {
                showCount = 3;
            } else {
                showCount = medals.size();
            }
            for (int i = 0; i < showCount; i++) {
                MedalModel medal = medals.get(i);
                if (i == 0) {
                    showMedal(badge1, medal);
                }
                if (i == 1) {
                    showMedal(badge2, medal);
                }
                if (i == 2) {
                    showMedal(badge3, medal);
                }
            }
        }
    }

    /**
     * 显示徽章
     */
    private static void showMedal(ImageView imgView, MedalModel medwl) {
        // A null medal or one without an image keeps its slot hidden, and the following medals
        // still go to their own fixed slots rather than shifting left.
        if (medwl != null && !TextUtils.isEmpty(medwl.img)) {
            String imgPath = medwl.img;
            imgView.setVisibility(View.VISIBLE);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The medal image field is a relative path appended to the OSS base URL.
            String imgFullPath = ApiUrls.ossImageBaseUrl
                + imgPath;
            AppUtils.loadImageDefault(imgView, imgFullPath);
        }
    }


    public static void loadImageWithOptions(ImageView iv, String url) {
        try {
            ImageLoader.getInstance().cancelDisplayTask(iv);

            BitmapFactory.Options ops = new BitmapFactory.Options();
            // Sample size 2 decodes at half width and half height, a quarter of the pixels; only
            // the disk cache is used, not the memory cache.
            ops.inSampleSize = 2;
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false).cacheOnDisk(true).showImageOnLoading(R.drawable.default_image).showImageForEmptyUri(R.drawable.default_image)
                .decodingOptions(ops).showImageOnFail(R.drawable.default_image).bitmapConfig(Bitmap.Config.RGB_565).build();

            ImageLoader.getInstance().displayImage(url, iv, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageSquareAlt(ImageView iv, String imgUrl,
                                          int type) {
        try {
            // The path and then the type value twice are substituted into the format, so the
            // format must hold exactly those three placeholders in that order.
            String givenImgUrl = String.format(ApiUrls.newsImageUrlFormat,
                imgUrl, type, type);
            ImageLoader.getInstance().cancelDisplayTask(iv);
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.default_img_square)
                .showImageForEmptyUri(R.drawable.default_img_square).showImageOnFail(R.drawable.default_img_square)
                .build();

            ImageLoader.getInstance().displayImage(givenImgUrl, iv, options);
        } catch (Exception e) {
        }
    }

    //加载学校图片
    public static void loadImageByPath(ImageView iv, String imgPath, int containerWidth,
                                       int containerHeight) {
        try {
            // Width and height are substituted after the path, so the server image is requested at
            // the container's size.
            String wholeImageUrl = String.format(ApiUrls.schoolImageUrlFormat,
                imgPath, containerWidth, containerHeight);
            ImageLoader.getInstance().cancelDisplayTask(iv);
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.img_alternate_school)
                .showImageForEmptyUri(R.drawable.img_alternate_school).showImageOnFail(R.drawable.img_alternate_school)
                .build();

            ImageLoader.getInstance().displayImage(wholeImageUrl, iv, options);
        } catch (Exception e) {
        }
    }


    public static void loadImageWithCallback(ImageView iv, String url, final StringImageViewResulCallback callback) {
        try {
            ImageLoader.getInstance().cancelDisplayTask(iv);
            // The later setters with 0 replace the earlier drawable choices, so no loading, empty
            // or failure image is shown; the options also fall back to the library's default
            // caching.
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img).showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(0).showImageForEmptyUri(0).showImageOnFail(0).build();

            ImageLoadListener imgageListener = new ImageLoadListener(callback);
            ImageLoader.getInstance().displayImage(url, iv, options, imgageListener);
        } catch (Exception e) {
            // If starting the load throws, the callback is still invoked, with a null image and
            // false as the success flag.
            if (callback != null) {
                callback.onStringResul("设置图片成功！", null, false);
                System.out.println("设置图片失败");
            }
        }
    }

    // 请求获得推荐程序的信息
    public static void fetchAppConfig(final mBaseActivity context) {
        // String.format with no arguments returns the URL unchanged unless it contains format
        // specifiers. The request posts an empty parameter map and leaves the response to
        // ForecastScheduleResponseListener.
        String requestUrl = String.format(ApiUrls.recommendScheduleUrl);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        HttpUtil.postWithParams(requestUrl,
            paramsMap, new ForecastScheduleResponseListener(context));


    }

    // 自定义的volley请求 回调
    public static void requestWithVolleyCallback(final mBaseActivity context, final int requestCode,
                                                 String url, final OnVolleyCallback callback) {
        // Handles a GET whose outcome goes to InterfaceResponseHandler together with the context,
        // the URL, the callback and the request code.
        HttpUtil.getString(url, new InterfaceResponseHandler(context, url,
            callback, requestCode));
    }

    /**
     * 请求用户登陆信息
     */
    public static void fetchUserInfo(final mBaseActivity context, final StringResulCallback callback) {
        String userId = "";
        String userIdMd5 = "";
        // Without a logged-in user both the id and its signature are empty strings in the URL.
        if (mBaseActivity.mUserInfo != null) {
            userId = mBaseActivity.mUserInfo.user_id;
            userIdMd5 = signUserId(userId);
        }
        String requestUrl = String.format(ApiUrls.dayLoginUrlFormat, userId,
            userIdMd5);
        HttpUtil.getString(requestUrl, new DailyLoginResponseListener(context, callback));
    }

    /***
     * 射出动画
     */
    public static void playFlyToTargetAnimation(final mBaseActivity context, final ExplosionField mExplosionField,
                                                final View targetView, int[] starLocation, ImageView explosionView,
                                                int[] endLocation) {
        // Below API 11 the method does nothing at all, and targetView is not added anywhere.
        if (Build.VERSION.SDK_INT >= 11) {//API 11 及以上才播放动画

            //每次初始化全屏透明动画层
            ViewGroup parentLayout = createFullScreenLayout(context);
            //把需要展示的父控件添加到根的父控件中
            parentLayout.addView(targetView);
            // 设置Margin值，重新吧控件放到起始动画位置
            View screenView = setViewMargins(parentLayout, targetView, starLocation);

            //动画计算kx,ky
            int transX = 0 - starLocation[0] + 40 + 0;//左侧边界+40，手机误差
            int transY = endLocation[1] - starLocation[1];//向目标Y轴移动

            TranslateAnimation translateAnimationX = new TranslateAnimation(0, transX, 0, 0);
            // Linear x with accelerating y makes the flight follow a curve rather than a straight
            // line.
            translateAnimationX.setInterpolator(new LinearInterpolator());
            translateAnimationX.setRepeatCount(0);
            translateAnimationX.setFillAfter(true);
            TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, transY);
            translateAnimationY.setInterpolator(new AccelerateInterpolator());
            translateAnimationY.setRepeatCount(0);
            translateAnimationX.setFillAfter(true);
            // Passing false lets each child keep its own interpolator; the set's duration of 800
            // ms is applied to both children.
            AnimationSet set = new AnimationSet(false);
            set.setFillAfter(false);

            set.addAnimation(translateAnimationY);
            set.addAnimation(translateAnimationX);
            set.setDuration(800);
            screenView.startAnimation(set);
            //Animation的动画监听
            set.setAnimationListener(new ExplosionAnimationListener(targetView, mExplosionField, explosionView, endLocation));
        }
    }


    // 加载当前用户头像
    public static void loadAvatar(final mBaseActivity context, RoundedImageView roundedImageView) {

        if (roundedImageView != null) {
            // mBaseActivity.mUserInfo must not be null here. With no user id the default avatar
            // drawable is set directly, without going through the loader.
            if (!TextUtils.isEmpty(mBaseActivity.mUserInfo.user_id)) {
                ImageLoader.getInstance().cancelDisplayTask(roundedImageView);
                final DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.avatar).showImageForEmptyUri(R.drawable.avatar)
                    .showImageOnFail(R.drawable.avatar).bitmapConfig(Bitmap.Config.RGB_565).build();
                ImageLoader.getInstance().displayImage(mBaseActivity.mUserInfo.avatar,
                    roundedImageView, options);

            } else {
                roundedImageView.setImageResource(R.drawable.avatar);
            }
        }
    }

    public static void postUserData(final mBaseActivity context, String userId, String data,
                                    final StringResulCallback callback) {
        // The signature and the last URL argument use the logged-in user's id, while the userId
        // argument fills the first slot; mUserInfo must be non-null.
        String authCode = signUserId(mBaseActivity.mUserInfo.user_id);
        String requestUrl = String.format(ApiUrls.postGoodUrlFormat, userId,
            data, authCode, mBaseActivity.mUserInfo.user_id);
        HttpUtil.getString(requestUrl, new PlainStringResponseListener(context, callback));
    }


    public static void requestWithIntResult(final mBaseActivity context, String userId,
                                            String challengeId, String authCode, final int requestCode,
                                            final StringIntResulCallback callback) {
        // The caller supplies authCode; no signing happens here, unlike postUserData.
        String requestUrl = String.format(ApiUrls.buyMedalUrlFormat,
            userId, challengeId, authCode);

        HttpUtil.getString(requestUrl, new StringIntResponseListener(context, callback, requestCode));
    }

    /**
     * 查询表单答题记录
     */
    public static void fetchForecastQuestions(final mBaseActivity context, final String userId,
                                              final String selectedSubject, final String selectedPreviewDate,
                                              final ForecastMyQuestionCallback callback) {
        // Sent as POST form parameters uid, subject and date rather than in the URL.
        String requestUrl = String.format(ApiUrls.userCollectQuestionsUrl);

        //提交参数
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", userId);
        map.put("subject", selectedSubject);
        map.put("date", selectedPreviewDate);

        HttpUtil.postWithParams(requestUrl, map, new ForecastQuestionListener(context, callback));
    }

    /**
     * 上传知识点做题结果，result为[{key:题目id, value:"1"掌握/"2"没掌握}]
     */
    public static void uploadQuestionResult(final mBaseActivity context, String userId, String kpId,
                                            String result, final UploadQuestionResulCallback callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", userId);
        // gkptoken is the signUserId signature of the same user id sent as uid, so an empty id
        // produces an empty token.
        map.put("gkptoken", signUserId(userId));
        map.put("kid", kpId);
        map.put("result", result);
        HttpUtil.postWithParams(ApiUrls.uploadQuestionResultUrl, map, new UploadQuestionResultListener(context, callback));
    }

    public static void fetchByDate(final mBaseActivity context, String userId,
                                   String selectedSubject, String selectedPreviewDate,
                                   final StringResulCallback callback) {
        // Same query values as fetchForecastQuestions, but placed into the URL and sent as a GET.
        String getQuestionUrl = String.format(ApiUrls.catchQuestionUrlFormat,
            userId, selectedSubject, selectedPreviewDate);
        HttpUtil.getString(getQuestionUrl, new CatchQuestionResponseListener(context, callback));

    }

    public static void postRecordWithIndex(final mBaseActivity context, String userId,
                                           String challengeId, String authCode, String subject,
                                           final int index,
                                           final StringIntResulCallback callback) {
        String userHistoryRecordUrlFormat = String.format(ApiUrls.showMedalUrlFormat,
            userId, challengeId, authCode, subject);
        // The index is handed to the listener along with the callback.
        HttpUtil.getString(userHistoryRecordUrlFormat,
            new IndexedStringResponseListener(context, callback, index));
    }

    // 专业喜欢或取消
    public static void changeMajorFavorite(final mBaseActivity context, String majorId,
                                           boolean isFocusAction, final ChangeMajorStat callback) {
        String requestUrl = null;
        // Chooses between the focus and unfocus URL formats; the same flag is passed to the
        // listener along with the response.
        if (isFocusAction) {
            requestUrl = String
                .format(ApiUrls.majorFocusUrlFormat, majorId);
        } else {
            requestUrl = String
                .format(ApiUrls.majorUnfocusUrlFormat,
                    majorId);
        }
        HttpUtil.getString(requestUrl, new MajorChangeResponseListener(context, callback, isFocusAction));
    }

    // 喜欢或取消
    public static void changeSchoolFavorite(final mBaseActivity context, String schoolId,
                                            boolean isFocus, final ChangeSchoolStat stat) {
        String requestUrl = null;
        // Mirrors changeSchoolFavorite's counterpart for majors: the flag picks the URL and is
        // forwarded to SchoolFollowResponseListener.
        if (isFocus) {
            requestUrl = String.format(ApiUrls.focusUrlFormat,
                schoolId);
        } else {
            requestUrl = String
                .format(ApiUrls.unfocusUrlFormat,
                    schoolId);
        }
        HttpUtil.getString(requestUrl, new SchoolFollowResponseListener(context, isFocus, stat));
    }

    public static void checkUsername(final mBaseActivity context, String nameString, boolean needEncode,
                                     final StringResulCallback callback) {
        String requestUrl = String
            .format(ApiUrls.userNameCheckUrl);
        // When encoding is requested the name is URL-encoded before being placed in the POST map;
        // if UTF-8 were not supported the name would be sent empty.
        if (needEncode) {
            try {
                nameString = URLEncoder.encode(nameString, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                nameString = "";
            }
        }

        //提交参数
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("username", nameString);

        HttpUtil.postWithParams(requestUrl, map, new UsernameCheckResponseListener(context, callback));
    }


    public static void deleteRecursive(File fileOrDirectory) {
        // Files are deleted directly; a path that is neither a file nor a directory, such as one
        // that does not exist, is left alone.
        if (fileOrDirectory.isFile())
            fileOrDirectory.delete();
        else if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            if (files != null && files.length != 0) {
                // Children are deleted depth-first before the directory itself, because
                // File.delete fails on a non-empty directory. Failed deletions are not reported.
                for (int i = 0; i < files.length; i++)
                    deleteRecursive(files[i]);
                fileOrDirectory.delete();
            } else {
                fileOrDirectory.delete();
            }
        }
    }


    /**
     * 写出购物的Item
     *
     * @param arg0 要追加的一行内容
     */
    public static void appendShoppingList(String arg0) {
        try {
            String sdState = Environment.getExternalStorageState();
            String writed = "";
            // 获取sd状态，判断是否可操作
            if (sdState.equals(Environment.MEDIA_MOUNTED)) {
                String sysSdDirPath = Environment.getExternalStorageDirectory()
                    .getPath();
                // Writes to the eryaApp folder in the external storage root; mkdir creates only
                // that one level.
                String packageSdDir = sysSdDirPath + "/eryaApp";
                File file = new File(packageSdDir);
                if (file == null || !file.exists()) {
                    file.mkdir();
                }

                file = new File(packageSdDir + "/eryaShoppingList.txt");
                // The first write has no leading newline and later ones prefix "\n", so entries
                // end up one per line with no trailing newline. Any exception is silently dropped.
                if (!file.exists()) {
                    file.createNewFile();
                    OutputStreamWriter output = new OutputStreamWriter(
                        new FileOutputStream(file), "utf-8");
                    output.write(arg0);
                    output.close();
                } else {
                    OutputStreamWriter output = new OutputStreamWriter(
                        new FileOutputStream(file, true), "utf-8");
                    writed = "\n";
                    output.write(writed + arg0);
                    output.flush();
                    output.close();
                }
            }
        } catch (Exception e) {
        }
    }

    public static boolean isSdCardMounted() {
        // True only for the fully mounted read-write state; a read-only mount counts as not
        // mounted.
        return Environment.getExternalStorageState().equals(
            android.os.Environment.MEDIA_MOUNTED);
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            } else {
                // Returns true as soon as any network reports connected; a missing manager, no
                // networks or any exception gives false.
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i] != null && info[i].isConnected()) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Activity context) {
        // Uses the deprecated Display.getWidth, the default display's width in pixels.
        return context.getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽度（像素）
    }

    /**
     * 获取正方形的图片
     */
    public static Bitmap cropToSquare(Bitmap orgBitmap) {
        Bitmap resultBitmap = null;
        if (orgBitmap != null) {
            int w = orgBitmap.getWidth(); // 得到图片的宽，高
            int h = orgBitmap.getHeight();
            // The side of the square is the shorter dimension and the crop is centred. Example 400
            // x 300: side 300, x offset (400 - 300) / 2 = 50, y offset 0.
            final int length = orgBitmap.getWidth();

            int targetLength = 0;

            if (length == h) {
                targetLength = h;
            } else {
                if (length > h) {
                    targetLength = h;
                } else {
                    targetLength = length;
                }
            }

            int wh = targetLength; // 裁切后所取的正方形区域边长
            int retX = w > wh ? (w - wh) / 2 : 0;// 基于原图，取正方形左上角x坐标
            int retY = h > wh ? (h - wh) / 2 : 0;
            try {
                // For a bitmap that is already square this may return the same object as the
                // source, so recycling the source could also recycle the result. Null input or
                // OutOfMemoryError gives null.
                resultBitmap = Bitmap.createBitmap(orgBitmap, retX, retY, wh, wh);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return resultBitmap;
    }

    private static ViewGroup createFullScreenLayout(final mBaseActivity context) {
        // The layer is added to the window's decor view so animated views draw above the whole
        // activity content.
        ViewGroup rootViewGroup = (ViewGroup) context.getWindow()
            .getDecorView();
        LinearLayout parentLayout = new LinearLayout(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
        parentLayout.setLayoutParams(params);
        // The layer gets the fixed id Integer.MAX_VALUE, and each call adds another layer with the
        // same id.
        parentLayout.setId(Integer.MAX_VALUE);
        parentLayout.setBackgroundResource(android.R.color.transparent);
        rootViewGroup.addView(parentLayout);
        return parentLayout;
    }

    /**
     * 返回当前系统日期，返回 例如：20141023
     */
    public static String getCurrentDateString() {
        // Produces yyyyMMdd with zero-padded month and day in the default time zone;
        // Calendar.MONTH is zero-based, hence the +1.
        Calendar cal = Calendar.getInstance();
        String year = String.valueOf(cal.get(Calendar.YEAR));
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        if (month.length() == 1) {
            month = "0" + month;
        }
        String date = String.valueOf(cal.get(Calendar.DATE));
        if (date.length() == 1) {
            date = "0" + date;
        }
        String result = year + month + date;
        return result;

    }

    /**
     * 读取应用 meta-data 中指定键的值
     */
    public static String getMetaDataValue(Context context, String key) {
        String msg = null;
        // A null context or empty key returns null without touching the package manager.
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    ApplicationInfo appInfo = pm.getApplicationInfo(
                        context.getPackageName(),
                        PackageManager.GET_META_DATA);

                    if (appInfo != null && appInfo.metaData != null) {
                        // A string value is returned as is. For a missing key, or one holding a
                        // non-string value, getString gives null and the int read is used instead:
                        // an integer 123 gives "123", and a missing key gives "0".
                        msg = appInfo.metaData.getString(key);

                        if (TextUtils.isEmpty(msg)) {
                            msg = String.valueOf(appInfo.metaData.getInt(key));
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return msg;
    }


    /***
     * 返回字符串的 MD5 值（小写十六进制）
     */
    public static String md5Hex(String x) {
        char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};
        String md5_value = null;
        try {
            // getBytes uses the platform default charset, UTF-8 on Android, so the digest matches
            // computeMD5 there. A null input throws inside the try and yields null.
            byte[] b = x.getBytes();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(b);
            byte[] hash = digest.digest();
            char[] buf = new char[hash.length * 2];
            for (int i = 0, j = 0, len = hash.length; i < len; i++) {
                // The byte is sign-extended to int before shifting, so the high nibble must be
                // masked: byte 0xA3 becomes 0xFFFFFFA3, shifted 0x0FFFFFFA, masked 0xA, giving
                // "A3" before lowercasing to "a3".
                buf[j++] = HEX_DIGITS[(hash[i] >>> 4) & 0x0F];
                buf[j++] = HEX_DIGITS[hash[i] & 0x0F];
            }
            md5_value = new String(buf);
            md5_value = md5_value.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5_value;
    }

    /**
     * 用空格拼接两段文本，add 必须保留，总长度超过140时截断 addend
     */
    public static String appendWithLimit(String addend, String add) {
        // 防止超出总长度，把多余的去掉
        int countOfAdd = (TextUtils.isEmpty(add) == false) ? add.length() : 0;
        final int totalMax = 140;
        final int extraMax = 2;
        // Reserves room for add plus two extra characters out of 140; only one space is actually
        // inserted. Example: add of 20 chars leaves 118 for addend, so a 200-char addend is cut to
        // 118 and the result is 139 chars.
        int mustNeed = countOfAdd + extraMax;
        String postText = null;

        // add is never shortened: if it alone exceeds 138 chars, addend is dropped entirely and
        // the result may exceed 140.
        int maxAddend = Math.max(0, totalMax - mustNeed);
        if (TextUtils.isEmpty(addend)) {
            // With an empty addend the result starts with a space. A null add is appended by
            // string concatenation as the text "null".
            postText = " " + add;
        } else if (maxAddend >= addend.length()) {
            postText = addend + " " + add;
        } else {
            postText = addend.substring(0, maxAddend) + " " + add;
        }
        return postText;
    }


    public static void loadImageAlt(ImageView iv, String imgUrl) {
        try {
            // The argument is a path relative to the question image base URL.
            String wholeUrl = ApiUrls.questionImageBaseUrl + imgUrl;

            ImageLoader.getInstance().cancelDisplayTask(iv);
            // Memory caching is off and disk caching on; the trailing 0 setters replace the
            // placeholder drawables, so nothing shows while loading or on failure.
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.photo_loading_failed).showImageForEmptyUri(R.drawable.photo_loading_failed)
                .showImageOnFail(R.drawable.photo_loading_failed).cacheInMemory(false).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(0).showImageForEmptyUri(0).showImageOnFail(0).build();
            ImageLoader.getInstance().displayImage(wholeUrl, iv, options);
        } catch (Exception e) {
        }
    }

    public static void loadSquareImage(ImageView iv, String imgUrl,
                                       int type) {
        try {
            // Same URL pattern as loadImageSquareAlt but with the square format and its own
            // placeholder drawable.
            String givenImgUrl = String.format(ApiUrls.squareImageUrlFormat,
                imgUrl, type, type);
            ImageLoader.getInstance().cancelDisplayTask(iv);
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.default_square_placeholder)
                .showImageForEmptyUri(R.drawable.default_square_placeholder).showImageOnFail(R.drawable.default_square_placeholder)
                .build();

            ImageLoader.getInstance().displayImage(givenImgUrl, iv, options);
        } catch (Exception e) {
        }
    }

    public static void loadSchoolImage(ImageView iv, String imgPath, int containerWidth,
                                       int containerHeight) {
        try {
            // Here the path is simply appended to the school base URL; the container size is not
            // part of the request.
            String wholeImageUrl = ApiUrls.schoolImageBaseUrl + imgPath;
            ImageLoader.getInstance().cancelDisplayTask(iv);
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.img_alternate_school)
                .showImageForEmptyUri(R.drawable.img_alternate_school).showImageOnFail(R.drawable.img_alternate_school)
                .build();

            ImageLoader.getInstance().displayImage(wholeImageUrl, iv, options);
        } catch (Exception e) {
        }
    }

    public static String getCachedImagePath(String fileName) {
        String imgUrl = null;
        // Looks in the external storage root, where saveBitmapToSdcard writes; returns null if
        // storage is not mounted or the file is absent.
        String sdState = Environment.getExternalStorageState();
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            File targetFile = new File(Environment.getExternalStorageDirectory(),
                fileName);
            if (targetFile.exists()) {
                long fileSize = targetFile.length();
                final String sizeTip = "图片的大小：" + fileSize;
                DebugLog.log(sizeTip);
                imgUrl = targetFile.getAbsolutePath();
            }
        }
        return imgUrl;
    }

    public static void fetchRecommendList(final mBaseActivity context, final StringResulCallback callback) {

        String requestUrl = String.format(ApiUrls.recommendListUrl);

        HttpUtil.getString(requestUrl, new StringResponseListener(context, callback));
    }


    public static void initImageLoader(Context context) {
        // Only the first call configures the loader; later calls do nothing, so this can be called
        // from every entry point.
        if (!ImageLoader.getInstance().isInited()) {
            final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();


            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPoolSize(4)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache())
                .memoryCacheSize(3 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCacheSize(3 * 20 * 1024 * 1024).diskCacheFileCount(100).diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(displayOptions)
                .writeDebugLogs()
                .build();

            ImageLoader.getInstance().init(config);
            DebugLog.log("缓存文件保存的位置："
                + StorageUtils.getCacheDirectory(context).getAbsolutePath());

        }
    }

    public static void fetchByUserAndSubject(final mBaseActivity context, String userId, String subjectId, final StringResulCallback callback) {
        // The signature comes from the logged-in user's id, not the userId argument; mUserInfo
        // must be non-null.
        String requestUrl = String
            .format(ApiUrls.postReportUrlFormat, userId, subjectId, signUserId(mBaseActivity.mUserInfo.user_id));
        HttpUtil.getString(requestUrl, new StringResponseListener(context, callback));
    }

    public static void loadImageDefault(ImageView iv, String imgUrl) {
        try {
            ImageLoader.getInstance().cancelDisplayTask(iv);
            // The 0 setters at the end override the photo_loading_failed choices, so no
            // placeholder is shown while loading or on failure.
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.photo_loading_failed).showImageForEmptyUri(R.drawable.photo_loading_failed).showImageOnFail(R.drawable.photo_loading_failed).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(0).showImageForEmptyUri(0).showImageOnFail(0).build();
            ImageLoader.getInstance().displayImage(imgUrl, iv, options);
        } catch (Exception e) {
        }
    }


    public static void postAnswerRecord(final mBaseActivity context, String publishId, String type,
                                        String authCode, final StringResulCallback callback) {
        // The response goes to the same listener type that fetchWithSignature uses.
        String requestUrl = String.format(ApiUrls.validateAuthcodeUrlFormat,
            publishId, type, authCode);
        HttpUtil.getString(requestUrl, new ValidatedStatusResponseListener(context, callback));
    }


    /**
     * 根据是否缩略图，生成刷脸图片的路径
     */
    public static String buildShualianPath(boolean isThumbnail, String fileName) {
        // Same layout as buildPostImagePath under the shualian user folder:
        // "<folder>/<year>/<month>/<day>/thumb/<name>" for thumbnails, without "thumb" otherwise.
        String path = null;
        if (isThumbnail) {
            path = "mobile/user/shualian/" + getDateSlashPath() + "/thumb/"
                + fileName;
        } else {
            path = "mobile/user/shualian/" + getDateSlashPath() + "/" + fileName;
        }
        return path;
    }

    /**
     * 水平翻转
     *
     */
    public static Bitmap flipHorizontal(Bitmap orgBitmap) {
        Bitmap bit = null;
        try {
            int w = orgBitmap.getWidth();
            int h = orgBitmap.getHeight();
            Matrix matrix = new Matrix();
            // Scaling x by -1 mirrors the image left to right; createBitmap shifts the result back
            // into positive coordinates, so the size stays w x h. Null is returned on any failure.
            matrix.postScale(-1, 1);
            // 创建新的图片
            bit = Bitmap.createBitmap(orgBitmap, 0, 0, w, h,
                matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return bit;
    }

    /**
     * 把文本解析为带图片的SpannableString
     */
    public static SpannableString buildEmojiString(Context context, String strText) {
        EmojiParser emojiparser = EmojiParser.getInstance(context);

        // The text is first passed through the EmojiParser instance for this context, and the
        // parsed result is turned into a SpannableString by ParseEmojiMsgUtil.
        return ParseEmojiMsgUtil.getExpressionString(context,
            emojiparser.parseEmoji(strText));
    }

    public static Object deserializeFromString(String base64String) throws IOException, ClassNotFoundException {
        Object output = null;
        // Undoes serializeToString: URL-decode, then map each char back to one byte with
        // ISO-8859-1 before reading the object. The class of the stored object must be on the
        // classpath or ClassNotFoundException is thrown.
        String origin = URLDecoder.decode(base64String, "UTF-8");
        ByteArrayInputStream bais = new ByteArrayInputStream(origin.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bais);
        output = ois.readObject();
        ois.close();
        bais.close();
        return output;
    }

    /**
     * 返回当前系统日期，返回 例如：2014/10/23
     */
    public static String getDateSlashPath() {
        Calendar cal = Calendar.getInstance();
        String year = String.valueOf(cal.get(Calendar.YEAR));
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        if (month.length() == 1) {
            month = "0" + month;
        }
        String date = String.valueOf(cal.get(Calendar.DATE));
        if (date.length() == 1) {
            date = "0" + date;
        }

        // Same zero-padded date as getCurrentDateString, but joined with "/" for use as path
        // segments by the path builders.
        String result = year + "/" + month + "/" + date;
        return result;
    }

    public static void hideSoftKeyboard(Activity context) {
        // peekDecorView returns null if the window has no decor view yet, in which case nothing is
        // hidden.
        View view = context.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public static void loadImageCircle(ImageView iv, String imgUrl) {
        try {
            // The duplicated placeholder calls set the same drawable twice, so default_img is
            // shown while loading, for an empty URI and on failure.
            String wholeUrl = ApiUrls.ossImageBaseUrl + imgUrl;
            ImageLoader.getInstance().cancelDisplayTask(iv);
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img).showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.default_img).showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img).build();
            ImageLoader.getInstance().displayImage(wholeUrl, iv, options);
        } catch (Exception e) {
        }
    }

    public static void fetchWithSignature(final mBaseActivity context, String arg0, String arg1,
                                          final StringResulCallback callback) {
        // With an empty argument the signature is an empty string, and it is still sent in the
        // URL.
        String signedParams = AppUtils.signParams(arg0, arg1);
        String requestUrl = String.format(ApiUrls.authcodeUrlFormat,
            arg0, arg1, signedParams);
        HttpUtil.getString(requestUrl, new ValidatedStatusResponseListener(context, callback));
    }

    /**
     * 判断本应用是否显示在最前台
     *
     * @param context
     * @return true 为显示，false为非显示
     */
    @SuppressWarnings("deprecation")
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Assumes getRunningTasks returns at least one task; an empty list would make get(0) throw
        // IndexOutOfBoundsException, which is not caught here.
        String runningActivity = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
        if (!TextUtils.isEmpty(runningActivity)) {
            if (runningActivity.equals(context.getPackageName()))
                return true;
        }
        return false;
    }

    public static float getScreenDensity(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // density is the scale factor relative to 160 dpi, e.g. 2.0 on a 320 dpi screen, the same
        // ratio dpToPx derives from densityDpi.
        float screenDensity = dm.density; // 屏幕密度

        return screenDensity;
    }


    /**
     * 校验手机号码
     */
    public static boolean validatePhoneNumber(final Context view, String phoneString) {
        // Checks run in order null, empty, then pattern, each showing its own toast and returning
        // false; only a number passing isValidPhone returns true silently.
        if (phoneString == null) {
            ToastUtil.showText(view, "手机号码不能为空！", 1000);
            return false;
        }
        if (TextUtils.isEmpty(phoneString)) {
            ToastUtil.showText(view, "手机号码不能为空！", 1000);
            return false;
        }

        if (!isValidPhone(phoneString)) {
            ToastUtil.showText(view, "手机号码不合法！", 1000);
            return false;
        }
        return true;
    }

    public static Bitmap decodeAndCompress(String pathName) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;

            bitmap = BitmapFactory.decodeFile(pathName, opts);
            int w = opts.outWidth;
            int h = opts.outHeight;

            int scale = 1;
            // Uses the shorter side: only when it exceeds 480 is the sample factor shorter side /
            // 480, truncated. Example 3000 x 4000 gives 6, which the decoder rounds down to 4,
            // decoding at 750 x 1000.
            int maxScale = (w > h) ? h : w;
            if (maxScale > 480f) {
                scale = (int) ((float) maxScale / 480f);
            }
            // 进行缩放像素的设定
            opts.inSampleSize = scale > 0 ? scale : 1;
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(pathName, opts);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // The decoded image is then re-encoded by compressBitmapForUpload to roughly 100 KB of
        // JPEG; a failed decode returns null without compressing.
        if (bitmap != null) {
            // 压缩该图片
            bitmap = AppUtils.compressBitmapForUpload(bitmap);
        }
        return bitmap;
    }

    /**
     * 把图标保存到SD卡上，供分享时使用
     */
    public static void saveIconResource(Context context) {
        int iconRes = R.drawable.iconpic;
        try {
            // Writes the launcher picture to iconpic.jpg in the external storage root; a null
            // decode result makes compress throw, which is caught and printed.
            Bitmap orgBitmap = BitmapFactory.decodeResource(
                context.getResources(), iconRes);
            saveBitmapToSdcard(orgBitmap, "iconpic.jpg");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public static void loadImageBanner(ImageView iv, String imgUrl) {
        try {
            ImageLoader.getInstance().cancelDisplayTask(iv);
            // Banner images use both memory and disk caches and show circle_more while loading,
            // for an empty URI and on failure.
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.circle_more).showImageForEmptyUri(R.drawable.circle_more)
                .showImageOnFail(R.drawable.circle_more).bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(imgUrl, iv, options);
        } catch (Exception e) {
        }
    }

    /**
     * 校验密码
     */
    public static boolean validatePassword(final Context view,
                                           String phoneString) {
        boolean ok = false;
        final int min = 6;
        final int max = 16;
        // Accepts 6 to 16 characters inclusive with no check on character kinds; each rejection
        // shows a toast and returns false.
        if (phoneString == null) {
            ToastUtil.showText(view, "密码不能为空！", 1000);
        } else if (TextUtils.isEmpty(phoneString)) {
            ToastUtil.showText(view, "密码不能为空！", 1000);
        } else if (phoneString.length() < min || phoneString.length() > max) {
            ToastUtil.showText(view, "密码只能是" + min + "-" + max + "位！", 1000);
        } else {
            ok = true;
        }
        return ok;
    }


    // 读取Bitmap的旋转角度
    public static int getExifRotation(String filepath) {
        ExifInterface exif = null;
        try {
            // An unreadable file leaves exif null and returns 0.
            exif = new ExifInterface(filepath);
        } catch (IOException e) {
        }
        if (exif == null)
            return 0;
        else {
            // A missing tag and any orientation other than the three plain rotations, including
            // the mirrored ones, give 0, so rotateBitmap would leave those images unchanged.
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            int degree = 0;
            if (ori != -1) {
                switch (ori) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                }
            }
            return degree;
        }

    }


    /**
     * 获取当前表单的更新时间
     *
     * @param context
     * @return
     */
    public static String getCurrentScheduleTime(Context context) {
        String currentSegTime = null;
        UserPreferences spUser = new UserPreferences(context);
        // Returns null when no schedule JSON has been stored. The parsed model must have non-null
        // res and begin_period, or the print below throws.
        String scheduleString = spUser.getRecommendScheduleData();
        if (!TextUtils.isEmpty(scheduleString)) {
            Gson gson = new GsonBuilder().create();
            ForecastRecommendScheduleResponseModel scheduleResponseModel = gson.fromJson(
                scheduleString, ForecastRecommendScheduleResponseModel.class);
            System.out.println(scheduleResponseModel.res.begin_period.size());

            java.util.Date dt = new Date();

            int hour = dt.getHours();
            int min = dt.getMinutes();
            int sec = dt.getSeconds();
            // Hours, minutes and seconds are not zero-padded, e.g. "9:5:3"; parseTimeToMillis
            // parses each part as an int, so the comparison still works.
            String currentDate = hour + ":" + min + ":" + sec;


            int segmentIndex = findTimeSlotIndex(currentDate, scheduleResponseModel.res.begin_period,
                scheduleResponseModel.res.stop_period);
            // A time after the last slot or before the first gives -1 and falls back to the first
            // slot; an empty begin list would make get(0) throw.
            if (segmentIndex == -1) {
                segmentIndex = 0;
            }
            currentSegTime = scheduleResponseModel.res.begin_period
                .get(segmentIndex);
        }
        return currentSegTime;

    }

    public static void loadFormattedImage(ImageView iv, String imgUrl) {
        // A null URL is skipped, so the ImageView keeps whatever it showed before.
        if (imgUrl != null) {
            try {
                String wholeUrl = String.format(ApiUrls.zodiacImageUrlFormat,
                    imgUrl);
                AppUtils.loadImageDefault(iv, wholeUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 校验验证码
     */
    public static boolean validateVerifyCode(final Context context, String phoneString) {
        // Requires exactly six characters; digits are not checked, only the length.
        boolean ok = false;
        final int limit = 6;
        if (phoneString == null) {
            ToastUtil.showText(context, "验证码不能为空！", 1000);
        } else if (TextUtils.isEmpty(phoneString)) {
            ToastUtil.showText(context, "验证码不能为空！", 1000);
        } else if (phoneString.length() != limit) {
            ToastUtil.showText(context, "验证码只能是" + limit + "位！", 1000);
        } else {
            ok = true;
        }
        return ok;
    }

    public static String getQuestionTypeName(String typeStringString) {
        String typeName = "选择题";
        // A null or non-numeric argument makes parseInt throw NumberFormatException, which is not
        // caught. Unknown codes fall back to the same label as code 1.
        int typeString = Integer.parseInt(typeStringString);
        switch (typeString) {
            case 0:
                typeName = "填空题";
                break;
            case 1:
                typeName = "选择题";
                break;
            case 2:
                typeName = "问答题";
                break;
            case 3:
                typeName = "写作题";
                break;
            case 4:
                typeName = "作文题";
                break;
            default:
                typeName = "选择题";
                break;
        }
        return typeName;
    }

    public static HashMap<Integer, Integer> getLocalSelectionMap(Context context) {
        HashMap<Integer, Integer> resultMap = null;
        UserPreferences sp = new UserPreferences(context);
        String localString = sp.getForecastClickData();

        // localString must not be null, as trim is called on it. A blank string or one without any
        // comma returns null rather than an empty map.
        if (!TextUtils.isEmpty(localString.trim())
            && localString.contains(",")) {

            String[] keyValueStrings = localString.split("&");
            if (keyValueStrings != null && keyValueStrings.length > 0) {
                resultMap = new HashMap<Integer, Integer>();

                for (int i = 0; i < keyValueStrings.length; i++) {
                    String keyvalueString = keyValueStrings[i];
                    if (!TextUtils.isEmpty(keyvalueString.trim())
                        && keyvalueString.contains(",")) {
                        // Entries that do not split into exactly two parts are skipped;
                        // non-integer parts make parseInt throw. A repeated key keeps the last
                        // value, e.g. "3,1&3,2" gives {3=2}.
                        String[] timeSegment = keyvalueString.split(",");
                        if (timeSegment.length == 2) {
                            String key = timeSegment[0];
                            String value = timeSegment[1];

                            resultMap.put(Integer.parseInt(key.replace("&",
                                "").trim()), Integer.parseInt(value.replace(
                                "&", "").trim()));
                        }
                    }
                }
            }
        }
        return resultMap;

    }


    /**
     * 取用的积分，战胜的好友数
     *
     * @param context
     * @return
     */
    public static Count getLocalCount(Context context) {
        // Reads the same preference slot that postCredentials writes; a missing value or one that
        // Gson cannot parse into Count gives null.
        Count count = null;
        UserPreferences sp = new UserPreferences(context);
        String countinfoString = sp.getCountInfo();
        if (!TextUtils.isEmpty(countinfoString)) {
            try {
                Gson gson = new GsonBuilder().create();
                count = gson.fromJson(countinfoString, Count.class);

            } catch (Exception e) {
            }
        }
        return count;
    }


    // url解码
    public static String urlDecode(String arg0) {
        String output = "";
        try {
            // Decodes "%XX" sequences and turns "+" into a space. Malformed escapes throw
            // IllegalArgumentException, which is not caught; only the unsupported encoding case
            // returns "".
            output = URLDecoder.decode(arg0, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * 计算md5
     *
     * @param
     * @return
     */
    public static String computeMD5(String input) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            // 计算md5函数
            md.update(input.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        byte[] bytes = md.digest();
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Bytes below 0x10 need a leading zero because toHexString omits it: 0x0A prints as
            // "a" and becomes "0a", keeping the result at exactly 32 lowercase characters.
            if ((b & 0xff) < 0x10) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(b & 0xff));
        }
        return builder.toString();
    }

    /**
     * 判断应用是否有被其它应用程序遮挡
     *
     * @param ctx
     * @return true 前台是其它应用（被遮挡），false 未被遮挡
     */
    public static boolean isTopAppNotSelf(Context ctx) {
        try {
            ActivityManager mAm = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runTasks = mAm.getRunningTasks(1);
            // Returns true only when a task is listed and its top package differs from this app;
            // no tasks or any exception gives false.
            if (!runTasks.isEmpty()) {
                ComponentName top = runTasks.get(0).topActivity;
                if (!top.getPackageName().equals(ctx.getPackageName())) {
                    System.out.println("===>" + top.getPackageName() + "    " + ctx.getPackageName());
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String signUserId(String user_id2) {
        String result = "";

        // Empty ids give an empty signature; otherwise the id with a fixed suffix is hashed by
        // computeMD5 into 32 lowercase hex characters.
        if (TextUtils.isEmpty(user_id2)) {
            // 输入参数为null
            return result;
        }
        user_id2 = user_id2 + "YOUR_USER_ID_SALT";
        result = AppUtils.computeMD5(user_id2);
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }


    public static boolean isValidPhone(String cellphone) {
        // Eleven digits: '1', then one of 3 to 9, then nine more. Because of the anchors, find
        // behaves like a full match: "13812345678" passes, "12812345678" fails on the second
        // digit. A null argument throws.
        Pattern pattern = Pattern.compile("^[1][3456789][0-9]{9}$");
        Matcher matcher = pattern.matcher(cellphone);

        return matcher.find();
    }

    public static String generateImageName(String newUrl) {
        // Math.random() is in [0, 1), so (x * 9 + 1) * 1000 lies in [1000, 10000) and the cast
        // gives a four-digit number from 1000 to 9999.
        int randomNumber = (int) ((Math.random() * 9 + 1) * 1000);
        String imgName = "";

        long lTime = System.currentTimeMillis();

        if (newUrl != null) {
            // The name is the yyyyMMdd date, the four random digits, the current epoch
            // milliseconds and "a.jpg"; the argument does not change the result.
            imgName = AppUtils.getCurrentDateString() + String.valueOf(randomNumber) + lTime + "a.jpg";
        } else {
            imgName = AppUtils.getCurrentDateString() + String.valueOf(randomNumber) + lTime + "a.jpg";
        }

        return imgName;
    }


    public static String getFileName(String filePathString) {
        String result = "";
        if (filePathString == null) {
            // 输入参数为null
            return result;
        }
        String fileName = filePathString;
        // Keeps the text after the last slash, so "a/b/c.jpg" gives "c.jpg" and a trailing slash
        // gives "". A null path gives "".
        if (filePathString.contains("/")) {
            fileName = filePathString.substring(filePathString.lastIndexOf("/") + 1);
        }
        result = fileName;
        return result;
    }


    public static void clearDirectory(String pictureFilePath) {
        if (!TextUtils.isEmpty(pictureFilePath)) {
            File targetFile = new File(pictureFilePath);
            if (targetFile.exists() && targetFile.isDirectory()) {
                // Deletes only the direct children and keeps the directory; a non-empty
                // subdirectory fails to delete silently, unlike deleteRecursive, which descends
                // into it.
                File[] subFiles = targetFile.listFiles();
                if (subFiles != null && subFiles.length != 0) {
                    for (File file : subFiles) {
                        file.delete();
                    }
                }
            }
        }
    }


    public static String abbreviate(String name) {
        String result = "";
        if (TextUtils.isEmpty(name)) {
            // 输入参数为null
            return result;
        }
        // Counts UTF-16 chars, so names of more than five are cut to five plus an ellipsis, e.g.
        // "北京大学附属中学" gives "北京大学附…"; a surrogate pair at the cut could be split.
        if (name.length() > 5) {
            name = name.substring(0, 5) + "…";
        }

        result = name;
        return result;
    }

    /***
     * 以“/40”结尾的分数改为以“/100”结尾
     *
     * @param score
     * @return
     */
    public static String normalizeScore(String score) {
        if (!TextUtils.isEmpty(score)) {
            // Only the text from the last slash on is compared, so "32/40" becomes "32/100" while
            // "3/400" is unchanged; the numerator is not rescaled. Empty or null input gives "".
            if (score.contains("/")) {
                if ((score.substring(score.lastIndexOf("/"), score.length()))
                    .equals("/40")) {
                    return score.substring(0, score.lastIndexOf("/"))
                        + "/100";
                }
            }
        } else {
            score = "";
        }
        return score;
    }

    /**
     * 生成设备标识：IMEI、Build 信息、ANDROID_ID、MAC 与蓝牙地址拼接后取 MD5，并用“-”分隔
     */
    public String getDeviceUniqueId(Context context) {
        TelephonyManager tm = null;
        String phoneImei = "";
        try {
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneImei = tm.getDeviceId();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        String buildLengthString = "";
        try {
            // Builds "35" followed by thirteen digits, each the length of one Build field mod 10,
            // giving a 15-character string that varies with the device build.
            buildLengthString = "35" + (Build.BOARD.length() % 10)
                + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
                + (Build.DEVICE.length() % 10)
                + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                + (Build.ID.length() % 10)
                + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10)
                + (Build.PRODUCT.length() % 10)
                + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String sAndroidID = "";

        try {
            DebugLog.log("sAndroidID  之前：" + sAndroidID);
            sAndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            DebugLog.log("sAndroidID  之后：" + sAndroidID);
        } catch (Exception e) {
            DebugLog.log("sAndroidID  异常：");
            e.printStackTrace();
        }


        String macAddress = "";
        WifiManager wifiMan=null;
        WifiInfo wifiInfo=null;
        try {
            wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wifiMan.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String adapterAddress="";
        try{
            BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
            adapterAddress = blueAdapter.getAddress();
        }catch (Exception e){
        }

        // The parts are concatenated in a fixed order: device id, build digits, ANDROID_ID, Wi-Fi
        // MAC and Bluetooth address. A part returned as null by its API appears as the text
        // "null".
        String str = phoneImei+buildLengthString+sAndroidID+macAddress+adapterAddress;


        try {
            str = phoneImei+buildLengthString+sAndroidID+macAddress+adapterAddress;
            MessageDigest md = null;
            try {
                md =  MessageDigest.getInstance("MD5");
            } catch (Exception e) {
                e.printStackTrace();
            }
            md.update(str.getBytes(), 0, str.length());
            byte[] data = md.digest();


            StringBuffer strBuff = new StringBuffer();

            // Hex-encodes the 16 digest bytes with a leading zero for values up to 0xF, giving 32
            // lowercase characters.
            for (int i=0; i < data.length; i++) {
                int rs=data[i]&0xFF;
                if (rs <= 0xF)
                    strBuff.append("0");
                strBuff.append(Integer.toHexString(rs));
            }
            str = strBuff.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 从后往前插入，分隔符落在原串的第8、12、16、20位
        StringBuffer sb = new StringBuffer(str);
        // A 32-character hex string becomes 36 characters in the 8-4-4-4-12 grouping, e.g.
        // "0123456789abcdef..." turns into "01234567-89ab-cdef-...".
        sb.insert(20, '-');
        sb.insert(16, '-');
        sb.insert(12, '-');
        sb.insert(8, '-');
        return sb.toString();
    }

}
