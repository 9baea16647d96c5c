package com.obroren.efcm.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * @see BufferedBitOutputStream
 */
public class BitInputStream extends FilterInputStream {

    //Constructor

    /**
     * Constructor.
     *
     * @param in inputStream associated with this BitInputStream
     */
    public BitInputStream(InputStream in) {
        super(in);
    }

    /**
     * Reads <code>notBits</code> bits from associated InputStream.
     *
     * @notBits <code>notBits</code> must be less than or equal to Short.SIZE.
     * @throws java.io.EOFException if more data than exists is read
     * @throws java.io.IOException thrown by methods in associated InputStream
     */
    public short readShort(int notBits) throws IOException {
        // Bits past 16 are lost in the cast. Only with 16 bits does the top bit become the sign.
        return (short)readLong(notBits);
    }

    /**
     * Reads <code>notBits</code> bits from associated InputStream.
     *
     * @notBits <code>notBits</code> must be less than or equal to Int.SIZE.
     * @throws java.io.EOFException if more data than exists is read
     * @throws java.io.IOException thrown by methods in associated InputStream
     */
    public int readInt(int notBits) throws IOException {
        return (int)readLong(notBits);
    }

    /**
     * Reads <code>notBits</code> bits from associated InputStream.
     *
     * @notBits <code>notBits</code> must be less than or equal to Long.SIZE.
     * @throws java.io.EOFException if more data than exists is read
     * @throws java.io.IOException thrown by methods in associated InputStream
     */
    public long readLong(int notBits) throws IOException {
        // A notBits of 0 returns 0 without reading. Bits read are placed low, and the unread high
        // bits stay zero with no sign extension.
        long v = 0;
        for (int i = 0; i < notBits; i++) {
            // The initial -1 forces a byte fetch on the first read. An index of 8 means the
            // current byte is used up.
            if (_byteIndex >= 8 || _byteIndex < 0) {
                // read in new byte
                _byte = super.read();
                if (_byte < 0)
                    throw new EOFException("BitInputStream attempted to read " +
                                           "past end of data.");
                _byteIndex = 0;
            }//end if

            // Bits are taken least significant first, the same order BufferedBitOutputStream
            // writes them. For example, byte 5 read as 3 bits gives 5.
            long bitValue = ((_byte & (1L << _byteIndex)) >>> _byteIndex);
            v |= (bitValue << i);
            _byteIndex++;
        }//end for
        return v;
    }

    /**
     * Reads a single bit as a boolean from associated InputStream.
     *
     * @throws java.io.EOFException if more data than exists is read
     * @throws java.io.IOException thrown by methods in associated InputStream
     */
    public boolean readBoolean() throws IOException {
        long bValue = readLong(1);
        return (bValue == 1) ? true : false;
    }

    /**
     * The last byte read from the associated InputStream.
     */
    private int _byte = 0;

    /**
     * Where the next read should start within the last read byte
     */
    private int _byteIndex = -1;

    /**
     * Round trip of 7+7+5+6+64+1+1 = 91 bits, which pads to 12 bytes. The 30-byte figure is 3
     * ints, 2 longs and 2 one-byte booleans.
     */
    public static void main(String[] args) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        BufferedBitOutputStream out = new BufferedBitOutputStream(bo);

        // Each value fits its width: 33 < 128 in 7 bits, 11 < 32 in 5 bits, 7 < 64 in 6 bits. The
        // timestamp needs all 64 bits.
        int intA = 33;
        int intB = 5;
        int intC = 11;

        long longA = 7L;
        long longB = (new Date()).getTime();

        int bitsA = 7;
        int bitsB = 7;
        int bitsC = 5;
        int bitsD = 6;
        int bitsE = 64;
        
        boolean boolA = true;
        boolean boolB = false;

        try {
            out.writeInt(intA, bitsA);
            out.writeInt(intB, bitsB);
            out.writeInt(intC, bitsC);

            out.writeLong(longA, bitsD);
            out.writeLong(longB, bitsE);

            out.writeBoolean(boolA);
            out.writeBoolean(boolB);

            // Complete the writing of the buffered data to the output stream
            // wrapping the buffered bit stream.
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        byte[] buffer = bo.toByteArray();
        System.err.println("Without bit compression this data would be 30 bytes");
        System.err.println("Bit Buffer size: " + buffer.length + " bytes");

        ByteArrayInputStream bi = new ByteArrayInputStream(buffer);
        BitInputStream in = new BitInputStream(bi);

        int readIntA = 0;
        int readIntB = 0;
        int readIntC = 0;

        long readLongA = 0l;
        long readLongB = 0l;

        boolean readBoolA = false;
        boolean readBoolB = false;

        try {
            readIntA = in.readInt(bitsA);
            readIntB = in.readInt(bitsB);
            readIntC = in.readInt(bitsC);

            readLongA = in.readLong(bitsD);
            readLongB = in.readLong(bitsE);

            readBoolA = in.readBoolean();
            readBoolB = in.readBoolean();

            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        System.err.println("l1: " + readIntA);
        System.err.println("l2: " + readIntB);
        System.err.println("l3: " + readIntC);
        System.err.println("l4: " + readLongA);
        System.err.println("l5: " + readLongB);
        System.err.println("f1: " + readBoolA);
        System.err.println("f2: " + readBoolB);
    }
}
