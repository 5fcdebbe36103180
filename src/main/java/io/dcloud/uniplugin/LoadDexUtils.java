package io.dcloud.uniplugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

//dex文件加载工具类
public class LoadDexUtils {
    //1.适用宿主app内嵌插件app
    public Class<?> loadClass1(Context con, String pkg, String cls)throws Exception{
        //1.拿到插件的应用上下文
        Context context = con.createPackageContext(pkg, Context.CONTEXT_INCLUDE_CODE);
        //2.获取插件的类加载器,去加载插件里面指定字节码对象
        ClassLoader classLoader = context.getClassLoader();
        Class<?>  clazz = classLoader.loadClass(cls);
        return clazz;
    }
    //2.拿到独立的插件类加载器
    public Class<?> loadClass2(Context con, String pkg, String cls) throws Exception {
        //1.拿到插件的应用上下文
        Context context = con.createPackageContext(pkg, Context.CONTEXT_INCLUDE_CODE);
        String dexPath= generatePluginDexPath(con,pkg);
        //2.从插件资源中导出dex文件,再创建加载器去加载
        ensureFileExist(context,pkg,  dexPath);
        String libPath=con.getApplicationInfo().dataDir;
        ClassLoader classLoader=context.getClassLoader();
        DexClassLoader dexClassLoader=new DexClassLoader(dexPath,libPath,null,classLoader);
        Class<?> clazz=dexClassLoader.loadClass(cls);
        return clazz;
    }
    /**
     * 获取插件的dex文件路径
     * @param context
     * @param dexName 插件包名
     * @return
     */
    private String generatePluginDexPath(Context context, String dexName) {
        int versionCode = getVersionCode(context, dexName);
        File dexDir = new File(context.getDir("MyApp", Context.MODE_PRIVATE), ".classes");
        return new File(dexDir, dexName + versionCode + ".dex").getAbsolutePath();

    }

    /**
     * 获取指定包的版本号,获取失败时返回0
     * @param context
     * @param dexName 包名
     * @return
     */
    private  int getVersionCode(Context context, String dexName) {
        int version = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(dexName, PackageManager.GET_ACTIVITIES);
            version = packageInfo.versionCode;
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * 获取外部存储中的应用目录
     * @return
     */
    private String getMyAppPath() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyApp/";
        return path;
    }
    /**
     * 将插件raw资源中的classes导出到指定路径
     * @param context 插件的上下文
     * @param dexName 插件包名
     * @param filePath
     * @throws Exception
     */
    private void ensureFileExist(Context context, String dexName, String filePath) throws Exception {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        // 如果父目录不存在，创建
        file.getParentFile().mkdirs();
        Resources resource =  context.getResources();
        InputStream is = resource.openRawResource(resource.getIdentifier("classes", "raw", dexName));
        FileOutputStream fos = new FileOutputStream(file);
        int len = -1;
        byte[] buffer = new byte[1024 * 1024];
        try {
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
        } catch (IOException e) {
            // 写入失败时删除不完整的文件,不去加载
            file.delete();
            throw e;
        } finally {
            is.close();
            fos.close();
        }

    }
    /**
     * 获取文件MD5值
     * @param file
     * @return
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bytesToHexString(digest.digest());
    }

    /**
     * 将字节数组转换为十六进制字符串
     * @param src
     * @return
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
