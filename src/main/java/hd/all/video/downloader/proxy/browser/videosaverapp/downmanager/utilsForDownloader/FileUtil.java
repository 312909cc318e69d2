/*
 * Deletes files and directory trees, and joins numbered part files into one file using Okio
 * buffers. mergeFiles sorts the parts by the number at the end of each name, appends parts 1 to
 * n-1 onto part 0 in place, then moves part 0 to the target through renameTo, which first clears
 * any existing target.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.utilsForDownloader;

import java.io.File;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class FileUtil {

    /**
     * Deletes depth first, because File.delete fails on a directory that still has entries; the
     * children's results are not checked, so the return value reflects only the final delete of
     * dir itself.
     */
    public static boolean deleteDir(File dir){
        if (!dir.exists()){
            return false;
        }
        if (dir.isFile()){
            return dir.delete();
        }else {
            File[] files = dir.listFiles();
            if (files!=null) {
                for (File file : files) {
                    deleteDir(file);
                }
            }
        }
        return dir.delete();
    }

    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }

        // Renames the file to its own path plus the current millisecond time, then deletes the
        // renamed copy; true only when both steps succeed.
        File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
        return file.renameTo(to) && to.delete();
    }

    public static boolean mergeFiles(File[] files, File mergedFile) {
        BufferedSource fileBuffer = null;
        BufferedSink fileSinkBuffer = null;

        int len = files.length;
        File[] p = new File[len];
        // parts are ordered by the number after the last '-' in their names
        for(File file : files) {
            String name = file.getName();
            // The slot comes from the digits after the last '-', so "clip-2" goes to p[2]; a
            // non-numeric suffix throws NumberFormatException before the try, and a duplicate
            // index leaves a slot null, which then fails inside the try and returns false.
            int index = Integer.parseInt(name.substring(name.lastIndexOf("-") + 1));
            if(index >= len) {
                return false;
            }
            p[index] = file;
        }
        try {
            int size = 8092;
            byte[] buf = new byte[size];
            // Part 0 is opened for appending and becomes the merged file, so its bytes are never
            // copied.
            fileSinkBuffer = Okio.buffer(Okio.appendingSink(p[0]));
            for(int i = 1; i < len; i++) {
                File file = p[i];
                fileBuffer = Okio.buffer(Okio.source(file));
                int byteCount = 0;
                while ((byteCount = fileBuffer.read(buf)) != -1) {
                    fileSinkBuffer.write(buf, 0, byteCount);
                }
                // Each source is closed once it is drained; the finally block closes the last one
                // again in case a read throws mid-file.
                Util.closeQuietly(fileBuffer);
            }
            // Buffered bytes must reach part 0 before it is renamed, or the tail of the merge
            // would be missing.
            fileSinkBuffer.flush();
            // A failed rename leaves no merged file at the target, so the merge fails.
            if (!renameTo(p[0], mergedFile)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            Util.closeQuietly(fileSinkBuffer);
            Util.closeQuietly(fileBuffer);
        }
        return true;
    }

    public static boolean renameTo(File from, File to) {
        // An existing target is deleted first; if that delete fails, false is returned without
        // trying the rename.
        if(to.exists()) {
            if(!to.delete()) {
                return false;
            }
        }
        return from.renameTo(to);
    }

}
