/*
 * Reads, writes, creates and deletes local files and folders, unzips an archive into a folder, and
 * reads app assets and a file under the public Downloads folder. Most failures are logged through
 * LogUtil and swallowed, so these methods return an empty string, a possibly null File or nothing
 * rather than throwing; writeInputStreamToFile passes IOException on. makeFilePath calls
 * makeRootDirectory before creating the file, and clearFolder hands each child to the recursive
 * deleteFile.
 */
package com.echo.guardian.utils;

import android.content.res.AssetManager;
import android.os.Environment;

import com.echo.guardian.EchoApp;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.lang3.StringUtils;

/**
 * 对本地数据文件操做
 */
public class LocalFileUtil {

    /**
     * 从文件中读取内容
     */
    public static String readFromFile(String filePath) {
        StringBuilder sb = new StringBuilder();
        File file = new File(filePath);
        // A missing path or a directory gives an empty string, the same as an empty file.
        if (!file.exists() || !file.isFile()) return sb.toString();
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = in.readLine()) != null) {
                // readLine drops line terminators, so lines are joined with no separator: "a\nb"
                // reads back as "ab".
                sb.append(line);
            }
        } catch (Exception e) {
            LogUtil.e("读取文件失败：" + e.getMessage());
        }
        return sb.toString();
    }

    /**
     * 写内容到文件
     */
    public static void writeToFile(File file, String content) {
        DataOutputStream dos = null;
        try {
            // Opens without append, so existing content is replaced; getBytes uses the platform
            // default charset.
            dos = new DataOutputStream(new FileOutputStream(file));
            dos.write(content.getBytes());
            dos.flush();
        } catch (Exception e) {
            LogUtil.e("写入文件内容失败：" + e.getMessage());
        } finally {
            try {
                // dos stays null if the open failed, so only a stream that was opened gets closed.
                if (null != dos){
                    dos.close();
                }
            } catch (Exception e) {
                LogUtil.e("关闭OutputStream流失败：" + e.getMessage());
            }
        }
    }

    /**
     * 生成指定目录中的文件
     */
    public static File makeFilePath(String filePath, String fileName) {
        File file = null;
        // Creates only the final folder level with mkdir, so the parents of filePath must already
        // exist.
        makeRootDirectory(filePath);
        try {
            // Joins by plain concatenation, so filePath needs a trailing separator: "/a/b/" with
            // "c.txt" gives /a/b/c.txt, while "/a/b" gives /a/bc.txt.
            file = new File(filePath + fileName);
            if (!file.exists()) {
                // The result of createNewFile is ignored, and the File is returned whether or not
                // it now exists.
                file.createNewFile();
            }
        } catch (Exception e) {
            LogUtil.e("生成文件失败：" + e.getMessage());
        }
        return file;
    }

    /**
     * 创建对应的文件夹
     */
    public static File makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            // 文件夹不存在时，则新建
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            LogUtil.e("生成文件夹失败：" + e.getMessage());
        }
        return file;
    }

    /**
     * 将流内容写到目标文件中
     */
    public static void writeInputStreamToFile(InputStream inputStream, File file) throws IOException {
        // Null arguments are ignored silently. The input stream is read to its end but not closed
        // here, so the caller keeps ownership of it.
        if(inputStream == null || file == null)
            return;

        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // Buffers the whole stream in memory before writing, so memory use grows with the
            // stream size.
            byte[] data = readInputStreamBuffer(inputStream);
            fileOutputStream.write(data);
            fileOutputStream.flush();
        }
    }

    /**
     * 从流中读取数据
     */
    private static byte[] readInputStreamBuffer(InputStream inputStream) throws IOException{
        byte[] buffer = new byte[1024];
        int length = -1;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
        while ((length = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, length);
        }
        bos.close();
        return bos.toByteArray();
    }

    /**
     * 解压到指定目录
     */
    public static void unzipAudioZipFile(String zipFilePath, String filePath){
        ZipFile zipFileObject = null;
        try {
            File zipFile = new File(zipFilePath);
            if(!zipFile.exists()){
                return;
            }

            // Ensures a trailing separator so that entry names are appended as children of
            // filePath.
            if(!filePath.endsWith(File.separator)){
                filePath = filePath + File.separator;
            }

            zipFileObject = new ZipFile(zipFilePath);
            // 操作尺寸
            byte[] buffer = new byte[4096];
            // 相关文件信息的集合
            Enumeration<? extends ZipEntry> entries= zipFileObject.entries();
            List<ZipEntry> zipEntryList = new ArrayList<>();
            int zipEntryCount = 0; // 当前压缩包内的文件总个数，用于作为每个文件获取成功后的进度值
            // Entries are collected first so the total count is known before extraction, giving
            // each entry its share of the progress.
            while (entries.hasMoreElements()){
                zipEntryCount++;
                zipEntryList.add(entries.nextElement());
            }
            // Each extracted entry adds this share: with 4 entries, section is 25 and progress
            // goes 25, 50, 75, 100.
            float section = 100f / zipEntryCount;
            int progress = 0;
            // Uses the canonical form with a trailing separator, so a sibling such as /out2 cannot
            // pass a prefix check against /out/.
            String targetRootPath = new File(filePath).getCanonicalPath() + File.separator;
            for(int i = 0; i < zipEntryList.size(); i++){
                ZipEntry zipEntry = zipEntryList.get(i);
                int curOkFileCount = i + 1;
                int curProgress = (int)(section * curOkFileCount);
                if(curProgress >= progress){
                    progress = curProgress;
                }

                // Backslashes in entry names become forward slashes, so names written with either
                // separator resolve to the same path.
                String outputPath = (filePath + zipEntry.getName()).replaceAll("\\\\", "/");
                // 跳过解压后会落到目标目录之外的条目
                if (!new File(outputPath).getCanonicalPath().startsWith(targetRootPath)) {
                    // An entry such as ../x.mp3 resolves outside targetRootPath and is skipped,
                    // and extraction goes on with the next entry.
                    continue;
                }
                if (zipEntry.isDirectory()) { // zip内的文件为文件夹格式
                    // Directory entries are created with mkdirs, so missing intermediate levels
                    // are made as well.
                    new File(outputPath).mkdirs();
                } else { // zip内的文件为文件格式
                    // 设置路径
                    File file = new File(outputPath);
                    // 判断有没有这个路径，如果没有，则进行创建
                    if (!file.getParentFile().exists()) {
                        // Parent folders are created here because a zip need not list directory
                        // entries before the files inside them.
                        file.getParentFile().mkdirs();
                    }
                    // 解压文件，结束或失败时关闭相关流
                    try (FileOutputStream outputStream = new FileOutputStream(file);
                         InputStream inputStream = zipFileObject.getInputStream(zipEntry)) {
                        int len;
                        // The single 4096-byte buffer is reused for every entry, and each output
                        // file is overwritten, not appended.
                        while ((len = inputStream.read(buffer)) != -1) {
                            // 将相关文件输出到用户指定文件夹下
                            outputStream.write(buffer, 0, len);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including an unreadable archive, ends extraction here, and files
            // already written stay on disk.
            LogUtil.e("解压音频压缩包失败：" + e.getMessage());
        } finally {
            // The close runs even after a failure, but only when the ZipFile was opened.
            if (zipFileObject != null) {
                try {
                    zipFileObject.close();
                } catch (IOException e) {
                    LogUtil.e("关闭音频压缩包失败：" + e.getMessage());
                }
            }
        }
    }

    /**
     * 从指定目录中删除文件夹中的文件
     */
    public static void clearFolder(String folderPath){
        if (StringUtils.isNotBlank(folderPath)) { // 提供的路径不为空
            File file = new File(folderPath); // 该路径的文件夹对象
            File[] files = file.listFiles();
            // listFiles returns null when the path is not a readable directory, and then nothing
            // happens. The folder itself is kept; only its contents are removed.
            if (files == null) {
                return;
            }

            for (File folderFile : files) {
                deleteFile(folderFile.getPath());
            }
        }
    }

    /**
     * 删除指定文件
     */
    public static void deleteFile(String filePath){
        try {
            File file = new File(filePath); // 用此路径生成一个File对象
            if(!file.exists()){ // 文件不存在时直接返回
                return;
            }
            if(file.isDirectory()){ // 判断是否是文件夹,如果是,则遍历这个目录下的所有文件，并删除
                File[] files = file.listFiles();
                // Children are removed first because File.delete cannot remove a non-empty
                // directory. A null listing throws inside the try and is only logged.
                for (File subFile : files) {
                    deleteFile(subFile.getPath());
                }
            }
            // The return value of delete is ignored, so a failed deletion is not reported.
            file.delete();
        } catch (Exception e) {
            LogUtil.e("删除文件失败：" + e.getMessage());
        }
    }

    /**
     * 校验本地文件是否为压缩包类型文件
     */
    public static boolean checkZipFile(String zipFilePath) {
        boolean result = false;
        if (StringUtils.isNotBlank(zipFilePath)) {
            // Any path containing ".zip" after its first character passes, so "a.zip" and
            // "a.zip.bak" give true and ".zip" alone gives false.
            int cursor = zipFilePath.indexOf(".zip");
            if (cursor > 0) { // 文档路径含有.zip字符串
                result = true;
            }
        }
        return result;
    }

    /**
     * 从 AndroidStudio asset目录中 读取文件内容
     */
    public static String readAssetFileContent(String assetFilePath) {
        String fileContent = "";
        AssetManager am = EchoApp.getInstance().getAssets();
        // Reads through the app's AssetManager; a missing asset is logged and yields an empty
        // string.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(am.open(assetFilePath)))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null ) {
                sb.append(line);
            }
            fileContent = sb.toString();
        } catch (Exception e) {
            LogUtil.e("从asset资源文件中读取字符串内容失败：" + e.getMessage());
        }
        return fileContent;
    }

    /**
     * 从 AndroidStudio asset目录中 读取文件内容，每行后追加换行符
     */
    public static String readAssetFileContentWithLineFeed(String assetFilePath) {
        String fileContent = "";
        AssetManager am = EchoApp.getInstance().getAssets();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(am.open(assetFilePath)))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null ) {
                // A newline follows every line, the last one included, so "a\nb" reads back as
                // "a\nb\n".
                sb.append(line).append("\n");
            }
            fileContent = sb.toString();
        } catch (Exception e) {
            LogUtil.e("从asset资源文件中读取字符串内容失败：" + e.getMessage());
        }
        return fileContent;
    }

    public static String getFileInDownload(String fileName){
        String downloadFilePath = "";
        // Looks in a folder named after the app's package inside the public Downloads directory.
        File downDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(), EchoApp.getInstance().getPackageName());
        if (!downDirectory.exists()) {
            // Returns an empty string when the folder or the file is missing, and the file's path
            // otherwise.
            return downloadFilePath;
        }
        File file = new File(downDirectory,fileName);
        if (file.exists()) {
            downloadFilePath = file.getPath();
        }
        return downloadFilePath;
    }
}
