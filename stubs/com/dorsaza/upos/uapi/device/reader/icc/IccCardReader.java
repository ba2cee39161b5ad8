package com.dorsaza.upos.uapi.device.reader.icc;

/**
 * Stand-in for the POS terminal's chip-card reader (a device that can't be had here): MainAction
 * only holds one.
 */
public interface IccCardReader {
}
