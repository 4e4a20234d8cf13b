/*
 * Static helpers for the app's file work: moving, deleting, truncating and measuring files and
 * folders, building per-app folder paths on external storage, copying raw resources to disk, and
 * turning sizes and paths into display text. The path builders all go through
 * getApplicationDirPath, which picks the storage root and creates the folder as a side effect, so
 * asking for a path also creates its directory. Many methods print and swallow exceptions and
 * report failure through return values such as false, 0, -1 or the unchanged input rather than
 * throwing.
 */
package com.dordatra.baselib.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * 移动文件
     */
    public static boolean moveFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        if (!oldFile.exists() || oldFile.isDirectory()) {
            return false;
        }
        File file = new File(newPath);
        String parentPath = "";
        // newPath must contain a separator: with none, lastIndexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException, which is outside the try below. For "/x/y/a.txt" the
        // parent is "/x/y".
        parentPath = newPath.substring(0, newPath.lastIndexOf(File.separator));

        if (file.isDirectory()) {
            return false;
        } else {
            File parentFile = new File(parentPath);
            if (!parentFile.exists()) {
                // The parent folder has to exist before either renameTo or the copy fallback can
                // create the target file.
                parentFile.mkdirs();
            }
        }

        try {
            // renameTo returns false rather than throwing when it fails; that failure is thrown so
            // the copy fallback below runs.
            if (!oldFile.renameTo(new File(newPath))) {
                throw new IOException("rename failed: " + newPath);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback path: a byte-for-byte copy in 1 KB chunks, then the source is deleted, so
            // the result matches a successful rename.
            try {
                FileInputStream fileInput = new FileInputStream(oldFile);
                FileOutputStream fileOutput = new FileOutputStream(file);
                int count = 0;
                byte[] buffer = new byte[1024];
                while ((count = fileInput.read(buffer)) != -1) {
                    fileOutput.write(buffer, 0, count);
                }
                fileOutput.flush();
                fileOutput.close();
                fileInput.close();
                // The source is deleted only after both streams are flushed and closed, so a
                // failed copy never loses the original.
                FileUtils.deleteFile(oldPath);
                return true;
            } catch (Exception e2) {
                e2.printStackTrace();
                // A copy that fails part-way removes the partial target, so the caller sees false
                // and no half-written file.
                FileUtils.deleteFile(newPath);
            }
        }
        return false;

    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns 0 for a missing file, so an empty file and an absent one give the same result.
     */
    public static long getFileSize(String path) {
        long ret = 0;
        File file = new File(path);
        if (file.exists())
            ret = file.length();
        return ret;
    }

    /**
     * Sums the lengths of all plain files under the folder, recursing into subfolders. Any
     * exception, including the NullPointerException raised when listFiles returns null, is printed
     * and the sum gathered so far is returned.
     */
    public static long getFolderSize(File folderFile) throws Exception {
        long sizeNum = 0;
        try {
            File flist[] = folderFile.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    sizeNum = sizeNum + getFolderSize(flist[i]);
                } else {
                    sizeNum = sizeNum + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sizeNum;
    }

    /**
     * Shortens the file by its last byte and returns the new length, so a 10-byte file becomes 9
     * and 9 is returned. An empty or missing file gives 0 without opening it; a failure to open,
     * resize or close gives -1.
     */
    public static long truncate1Byte(String path) {
        long ret = -1;
        File file = new File(path);

        String directory = path.substring(0, path.indexOf(file.getName()));
        // The parent folders are created before the length check, so even a missing file leaves
        // its directory behind.
        new File(directory).mkdirs();

        if (file.length() <= 0)
            return 0;

        RandomAccessFile tmp = null;
        try {
            tmp = new RandomAccessFile(path, "rw");
            long newLength = tmp.length() - 1;
            tmp.setLength(newLength);
            ret = newLength;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (tmp != null)
                    tmp.close();
            } catch (IOException e) {
                e.printStackTrace();
                ret = -1;
            }
        }

        return ret;
    }

    /**
     * A missing file counts as size 0, so it matches when size is 0.
     */
    public static boolean matchFileSize(String filename, long size) {
        return getFileSize(filename) == size;
    }

    public static String getUpdateCachePath(Context context) {
        String cachePath = getApplicationDirPath(context, "download_cache");
        String fileName = context.getPackageName() + ".tmp";
        // Gives "<download_cache folder>/<package name>.tmp".
        return cachePath + File.separator + fileName;
    }

    public static File getImagesFolder(Context context) {
        String cachePath = getApplicationDirPath(context, "lodingimages");
        return new File(cachePath + "");
    }

    public static File getSaveImagesFolder(Context context) {
        String cachePath = getApplicationDirPath(context, "saved_images");
        return new File(cachePath + "");
    }

    public static File getLoadingImageFolder(Context context) {
        String cachePath = getApplicationDirPath(context, "loading_image");
        return new File(cachePath + "");
    }

    public static File getObbApkPath(Context context) {
        String cachePath = getApplicationDirPath(context, "obb_apk");
        return new File(cachePath + "");
    }

    public static String getDownloadApkPath(Context context) {
        return getApplicationDirPath(context, "download_apk");
    }

    /**
     * Gives "<download_apk folder>/<package name>_f.apk" when isFulling is true and "..._n.apk"
     * otherwise, so the two variants never overwrite each other.
     */
    public static String getUpdateApkPath(Context context, boolean isFulling) {
        StringBuilder builder = new StringBuilder();
        builder.append(FileUtils.getDownloadApkPath(context));
        builder.append(File.separator);
        builder.append(context.getPackageName());
        builder.append("_");
        if (isFulling) {
            builder.append("f");
        } else {
            builder.append("n");
        }
        builder.append(".apk");
        return builder.toString();
    }

    /**
     * Builds "<root>/<package name>/<folderName>", where the root is the external storage
     * directory when it is mounted and "/sdcard" otherwise. For package "pkg" and folder "voice"
     * with storage at /storage/emulated/0 the result is "/storage/emulated/0/pkg/voice". The
     * folder is created if missing, and the result has no trailing separator.
     */
    public static String getApplicationDirPath(Context context, String folderName) {

        StringBuilder builder;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            builder = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            builder = new StringBuilder(File.separator);
            builder.append("sdcard");
        }
        builder.append(File.separator);
        builder.append(context.getPackageName());
        builder.append(File.separator);
        builder.append(folderName);
        File rsFile = new File(builder.toString());
        if (!rsFile.exists()) {
            rsFile.mkdirs();
        }
        return builder.toString();
    }

    /**
     * Returns the "Android/obb/" folder under the external storage root, with a trailing
     * separator, creating it if missing. When storage is not mounted the result is
     * "/Android/obb/".
     */
    public static String getObbRootPath(Context context) {

        StringBuilder builder;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            builder = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            builder = new StringBuilder("");
        }
        builder.append(File.separator);
        builder.append("Android/obb");
        builder.append(File.separator);
        File rsFile = new File(builder.toString());
        if (!rsFile.exists()) {
            rsFile.mkdirs();
        }
        return builder.toString();
    }

    /**
     * Free space in bytes is available blocks times block size, so 1000 blocks of 4096 bytes give
     * 4,096,000. The internal data directory is measured when external storage is not mounted.
     */
    public static long getAvailaleSize() {
        try {
            File path = null;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                path = Environment.getExternalStorageDirectory();
            } else {
                path = Environment.getDataDirectory();
            }

            StatFs stat = new StatFs(path.getPath());
            @SuppressWarnings("deprecation")
            long blockSize = stat.getBlockSize();

            @SuppressWarnings("deprecation")
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure the result is Long.MAX_VALUE, so a caller that compares this with a
        // needed size treats the space as large enough.
        return Long.MAX_VALUE;

    }

    /**
     * Returns an absolute path for filename at the external storage root and creates an empty file
     * there if none exists. When storage is not mounted, filename is returned unchanged and
     * nothing is created.
     */
    public static String getShareFile(String filename) {
        String cachePath = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return filename;
        }
        File parent = new File(cachePath);
        if (!parent.exists()) {
            parent.mkdirs();
        }

        File file = new File(parent, filename);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    public static String getRecordDirPath(Context context) {
        // Unlike getApplicationDirPath, this result ends with a separator, so a file name can be
        // appended directly.
        return FileUtils.getApplicationDirPath(context, "voice") + File.separator;
    }


    /**
     * Same sum as getFolderSize, but nothing is caught: if dir or any subfolder cannot be listed,
     * listFiles returns null and the loop throws NullPointerException to the caller.
     */
    public static long getFileOrDirectorySize(File dir) throws Exception {
        File[] files = dir.listFiles();
        long dirSize = 0;
        for (File file : files) {
            if (file.isDirectory()) {
                dirSize += getFileOrDirectorySize(file);
            } else {
                dirSize += file.length();
            }
        }
        return dirSize;
    }

    /**
     * Deletes only files, so the directory tree itself stays behind as empty folders. A plain file
     * is deleted; an unreadable folder is left.
     */
    public static void delFileOrDirectory(File pPath) {
        File[] files = pPath.listFiles();
        if (files == null) {
            if (pPath.isFile()) pPath.delete();
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                delFileOrDirectory(f);
            } else {
                f.delete();
            }
        }
    }


    /**
     * Null and empty paths give false without touching the file system.
     */
    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Copies the raw resource id to storagePath/fileName, creating storagePath first, and returns
     * that path. An existing file at that path is kept and the same path is still returned.
     */
    public static String copyFilesFromRaw(Context context, int id, String fileName, String storagePath) {
        InputStream inputStream = context.getResources().openRawResource(id);
        File file = new File(storagePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = storagePath + File.separator + fileName;
        readInputStream(path, inputStream);
        return path;
    }

    /**
     * An existing target is left untouched, so the stream is not read. The output stream is not
     * closed when writing throws.
     */
    public static void readInputStream(String storageFile, InputStream inputStream) {
        File file = new File(storageFile);
        try {
            if (!file.exists()) {
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int lenght = 0;
                while ((lenght = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, lenght);
                }
                fos.flush();
                fos.close();
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The input stream is closed on every path, including when the target already
                // exists and nothing is read.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits only on '/', so "a/b.txt" gives "b.txt"; a path without '/' gives null.
     */
    public static String getFileNameWithSuffix(String path) {
        int j = path.lastIndexOf("/");
        if (j != -1) {
            return path.substring(j + 1);
        }
        return null;
    }

    /**
     * 循环获取目录大小
     *
     * @param file file对象
     */
    public static long getDirSize(File file) {
        //判断文件是否存在
        if (file == null) {
            return 0;
        }
        //不是目录则返回0
        else if (!file.isDirectory()) {
            return 0;
        }
        //如果是目录则递归计算其内容的总大小
        long size = 0;
        File[] fl = file.listFiles();
        if (fl == null) {
            return 0;
        }
        for (File f : fl) {
            if (f.isFile()) {
                size += f.length();
            } else if (f.isDirectory()) {
                // A subfolder adds its own length as well as the total of its contents.
                size += f.length();
                size += getDirSize(f);
            }
        }
        return size;
    }

    /**
     * Picks a unit by byte thresholds 1024, 1048576 and 1073741824 and formats with two decimals:
     * 512 gives "512.00B", 1536 gives "1.50KB", 3221225472 gives "3.00G". The pattern "#.00" has
     * no forced integer digit, so 0 gives ".00B".
     */
    public static String formatFileSize(long length) {
        String result = null;
        DecimalFormat newFormat = new DecimalFormat("#.00");
        if (length < 1024) {
            result = newFormat.format((double) length) + "B";
        } else if (length < 1048576) {
            result = newFormat.format((double) length / 1024) + "KB";
        } else if (length < 1073741824) {
            result = newFormat.format((double) length / 1048576) + "MB";
        } else {
            result = newFormat.format((double) length / 1073741824) + "G";
        }
        return result;
    }

    /**
     * With no separator, lastIndexOf is -1 and the whole path is returned; a null or empty path
     * gives "".
     */
    public static String getFileName(String path) {
        if (StringUtils.isEmpty(path))
            return "";
        int lastSeparatorChar = path.lastIndexOf(File.separatorChar);
        return path.substring(lastSeparatorChar + 1);
    }

    /**
     * Returns the last path part without its final extension: "/a/b.c.txt" gives "b.c" and
     * "/a/readme" gives "readme".
     */
    public static String getFileNameNoFormat(String path) {
        if (StringUtils.isEmpty(path))
            return "";
        int extenPosi = path.lastIndexOf('.');
        int filePosi = path.lastIndexOf(File.separator);
        // A name without '.' (a dot only in a folder, or none) is kept whole.
        if (extenPosi <= filePosi) extenPosi = path.length();
        return (filePosi == -1) ? path.substring(0, extenPosi) : path.substring(filePosi + 1, extenPosi);
    }

}
