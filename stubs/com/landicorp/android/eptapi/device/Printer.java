package com.landicorp.android.eptapi.device;

/**
 * Stand-in for the printer of a POS terminal (a device that can't be had here): the members the
 * app calls. Nothing hands one out, so steps are never run and nothing is printed.
 */
public class Printer {

    public enum Alignment {
        LEFT, CENTER, RIGHT
    }

    public interface Step {
        void doPrint(Printer printer) throws Exception;
    }

    public static class Format {
        public static final int ASC_SC1x1 = 0;
        public static final int ASC_DOT24x12 = 1;
        public static final int HZ_SC1x1 = 0;
        public static final int HZ_DOT24x24 = 1;

        public void setAscScale(int scale) {
        }

        public void setAscSize(int size) {
        }

        public void setHzScale(int scale) {
        }

        public void setHzSize(int size) {
        }
    }

    public void setAutoTrunc(boolean autoTrunc) {
    }

    public void setFormat(Format format) {
    }

    public void printText(String text) {
    }

    public void printText(Alignment alignment, String text) {
    }

    public void printMid(String text) {
    }

    public void printImageNew(Alignment alignment, byte[] image) {
    }
}
