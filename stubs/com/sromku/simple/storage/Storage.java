// Stand-in for android-simple-storage's Storage: directories and files under one root folder, on java.io files.
package com.sromku.simple.storage;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Storage {

    private final File root;

    Storage(File root) {
        this.root = root;
    }

    public boolean createDirectory(String name) {
        File directory = new File(root, name);
        return directory.isDirectory() || directory.mkdirs();
    }

    public File getFile(String directoryName, String fileName) {
        return new File(new File(root, directoryName), fileName);
    }

    public boolean createFile(String directoryName, String fileName, byte[] content) {
        try {
            FileOutputStream out = new FileOutputStream(getFile(directoryName, fileName));
            try {
                out.write(content);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Throws a RuntimeException when the file cannot be read, e.g. when it is missing. */
    public byte[] readFile(String directoryName, String fileName) {
        File file = getFile(directoryName, fileName);
        byte[] content = new byte[(int) file.length()];
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                in.readFully(content);
            } finally {
                in.close();
            }
            return content;
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + file, e);
        }
    }

    public boolean deleteFile(String directoryName, String fileName) {
        return getFile(directoryName, fileName).delete();
    }

    /** Every file in the directory and its subdirectories, sorted by path; empty if the directory is missing. */
    public List<File> getNestedFiles(String directoryName) {
        List<File> files = new ArrayList<File>();
        addFiles(new File(root, directoryName), files);
        return files;
    }

    private static void addFiles(File directory, List<File> files) {
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                addFiles(child, files);
            } else {
                files.add(child);
            }
        }
    }
}
