package com.obroren.efcm.util;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class can be wrapped around an {@link java.io.OutputStream OutputStream} to provide write
 * methods that allow for the writing of an arbitrary number of bits rather than bytes. A partially
 * filled byte is written out on flush or close.
 */
public class BufferedBitOutputStream extends FilterOutputStream {

    // Constructors
    /**
     * Default constructor that provides the {@link java.io.OutputStream OutputStream} to wrap.
     *
     * @param out to wrap instance of outputStream
     */
    public BufferedBitOutputStream(OutputStream out) {
        super(out);
        _buffer = new ByteArrayOutputStream();
    }

    /**
     * Default constructor that provides the {@link java.io.OutputStream OutputStream} to wrap.
     *
     */
    public BufferedBitOutputStream(OutputStream out, int size) {
        super(out);
        _buffer = new ByteArrayOutputStream(size);
    }

    // Public controls

    /**
     * Writes the 8 least significant bits of <code>i</code>.
     *
     * @throws java.io.IOException thrown by methods in associated OutputStream
     */
    @Override
    public void write(int i) throws IOException {
        // Packs 8 bits at the current bit position, so output bytes need not line up with input
        // bytes.
        writeInt(i, 8);
    }

    /**
     * Buffer whose contents are written to associated OutputStream on flush.
     */
    private ByteArrayOutputStream _buffer;

    /**
     * Flushes the internal buffer to the OutputStream instance this class wraps.
     *
     * @throws IOException from the base class
     */
    @Override
    public void flush() throws IOException {
        // A partial byte is written with zero high bits, and later bits start a new byte. A flush
        // mid-stream therefore inserts padding that a BitInputStream reads as data.
        if (_byteIndex > 0) {
            super.write(_byte);
            _byte = 0;
            _byteIndex = 0;
        }//end if
        super.write(_buffer.toByteArray());
        super.flush();
    }

    /**
     * Writes <code>notBits</code> bits from the least significant bits of short i.
     *
     * @throws java.io.IOException thrown by methods in associated OutputStream
     */
    public void writeShort(short i, int notBits) throws IOException {
        writeLong(i, notBits);
    }

    /**
     * Writes <code>notBits</code> bits from the least significant bits of int i.
     *
     * @throws java.io.IOException thrown by methods in associated OutputStream
     */
    public void writeInt(int i, int notBits) throws IOException {
        writeLong(i, notBits);
    }

    /**
     * Writes <code>notBits</code> bits from the least significant bits of long i.
     *
     * @throws java.io.IOException thrown by methods in associated OutputStream
     */
    public void writeLong(long i, int notBits) throws IOException {
        // mask value to be dumped
        int shift = 64 - notBits;
        // Keeps only the low notBits bits. For example, -1 with 6 bits gives 63, and 64 bits keeps
        // the value whole.
        long v = ((i << shift) >>> shift);
        // Bits go into _byte least significant first. Each completed byte is written to the
        // wrapped stream at once.
        for (int j = 0; j < notBits; j++) {
            // gets next bit to write
            int bitValue = (int)((v & (1L << j)) >>> j);
            // set that bit in _byte at current index
            _byte |= (bitValue << _byteIndex);
            _byteIndex++;
            if (_byteIndex >= 8) {
                super.write(_byte);
                _byte = 0;
                _byteIndex = 0;
            }//end if
        }//end for
    }

    /**
     * Writes a single boolean as zero or one to associated OutputStream.
     *
     * @throws java.io.IOException thrown by methods in associated OutputStream
     */
    public void writeBoolean(boolean b) throws IOException {
        // True is written as the single bit 1, which is what BitInputStream.readBoolean tests for.
        int bValue = (b) ? BOOLEAN_TRUE : 0;
        writeLong(bValue, 1);
    }

    /**
     * Constant for a boolean value of {@code true} written as a bit sequence.
     */
	static final int BOOLEAN_TRUE = 1;

	/**
     * Buffer for the byte that will be written to associated OutputStream.
     */
    private int _byte = 0;

    /**
     * Number of bits before the next write.
     */
    private int _byteIndex = 0;
}
