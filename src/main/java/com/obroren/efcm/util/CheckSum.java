/*
 * Computes and verifies a two-byte checksum over a byte array using a 256-entry table built once
 * per instance. getCheckSum and checkCheckSum run the same byte-by-byte loop: a 16-bit register
 * held in placeHolder is XORed with the table entry picked by the current index byte, then its
 * high byte becomes the next index and the register shifts one byte to take in the next input
 * byte. getCheckSum runs the loop with two zero bytes appended and stores the final register
 * there, while checkCheckSum runs it over data plus stored checksum and accepts only a zero
 * register. BitInputStream and BufferedBitOutputStream carry the conversions between those bytes
 * and int values.
 */
package com.obroren.efcm.util;

import com.obroren.efcm.debug.Debug;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CheckSum 
{

    /**
     * Filled by the constructor and only read afterwards, so one instance serves any number of
     * calls.
     */
    private int [] _crcTable = null;

    public CheckSum()
    {
        _crcTable = new int[256];
        _createCrcTable();
    }

    private void _createCrcTable()
    {
        //CRC table creation
        int BX, CX, AX, CCITT16poly;
        CCITT16poly = 0x8005;
        AX = 0;

        // Entries must be built in order: the mask keeps the bits above the low byte from the
        // previous entry's result, and only the low byte is replaced by BX. Entry 0 stays 0, since
        // AX starts at 0 and a zero low bit only shifts.
        for (BX = 0; BX < 256; BX++)
        {
            AX = AX & 0xFFFFFF00;
            AX = AX + (BX & 0x0FF);
            for (CX = 0; CX < 8; CX++)
            {
                // Each of the eight steps shifts right and, when the bit shifted out was 1, XORs
                // in CCITT16poly.
                if ((AX & 0x01 ) == 0x01)
                {
                    AX = (AX) >> 1;
                    AX = AX ^ CCITT16poly;
                }
                else
                    AX = AX >> 1;
            }

            _crcTable[BX] = AX;
        }
    }

    /** Adds a 2 byte checksum to the end of a given
     * byte array.
     */
    public byte[] getCheckSum(byte [] ba)
    {
        int keySize = ba.length;
        // The two extra bytes start as zero and are fed through the loop as the last input bytes
        // before being overwritten with the result.
        byte [] key= new byte [keySize+2];
        System.arraycopy(ba,0, key , 0,keySize);
        byte [] placeHolder = new byte[2];
        byte [] indexKey = new byte[1];
        // The register starts as the second and third input bytes, and the first byte supplies the
        // first table index.
        placeHolder[0]=key[1];
        placeHolder[1]=key[2];
        int index=0;

        //get index
        try
        {
            indexKey[0] = key[0];
            ByteArrayInputStream byteArrayStream = 
                new ByteArrayInputStream(indexKey);

            BitInputStream bitInputStream = new BitInputStream(byteArrayStream);

            index = bitInputStream.readInt(8);

        }
        catch(Exception ex)
        {
            Debug.printStackTrace(Debug.CRITICAL,"Exception in getCheckSum "+ex);
            return key;
        }

        //get checksum
        for(int i=0;i<keySize;i++)
        {
            try
            {
                ByteArrayInputStream byteArrayStream = 
                    new ByteArrayInputStream(placeHolder);

                BitInputStream bitInputStream = new BitInputStream(byteArrayStream);

                int oldValue = bitInputStream.readInt(16);
                int newValue = _crcTable[index] ^ oldValue;
                ByteArrayOutputStream bo =  new ByteArrayOutputStream();
                BufferedBitOutputStream out =  new BufferedBitOutputStream(bo);
                out.writeInt(newValue,16);
                out.close();
                placeHolder = bo.toByteArray();

                // On the last pass the register holds the result; for inputs of three bytes or
                // fewer the loop stops after the first pass, so only one table step is applied.
                if((i == (keySize-1)) || keySize<=3)
                    break;
                indexKey[0]=placeHolder[0];


                byteArrayStream = 
                    new ByteArrayInputStream(indexKey);

                bitInputStream = new BitInputStream(byteArrayStream);

                index = bitInputStream.readInt(8);
                placeHolder[0]=placeHolder[1];
                // Reads ahead by three because bytes 0 to 2 were taken at setup; on the pass i =
                // keySize - 2 this reaches key[keySize + 1], the second appended zero byte.
                placeHolder[1]=key[i+3];

            }
            catch(IOException ex)
            {
               // A failed conversion is logged and the loop goes on to the next byte.
               Debug.printStackTrace(Debug.CRITICAL, "Debug: Exception in getCheckSum "+ex);
            }
        }//end for
        key[keySize] = placeHolder[0];
        key[keySize+1] = placeHolder[1];
        return(key);
    }



    /** Validate the checksum of a given byte array.
     *
     */
    public boolean checkCheckSum(byte [] key)
    {
        int totalSize  = key.length;
        // keySize counts the data bytes, so the pass count and the positions read match
        // getCheckSum for the same data, with the stored checksum in the place of the zero bytes.
        int keySize = totalSize-2;
        byte [] placeHolder = new byte[2];
        byte [] indexKey = new byte[1];
        placeHolder[0]=key[1];
        placeHolder[1]=key[2];
        int index=0;

        try
        {
            indexKey[0] = key[0];
            ByteArrayInputStream byteArrayStream = 
                new ByteArrayInputStream(indexKey);
	
            BitInputStream bitInputStream = new BitInputStream(byteArrayStream);

            index = bitInputStream.readInt(8);
        }
        catch(Exception ex)
        {
            Debug.printStackTrace(Debug.CRITICAL,"Exception in checkCheckSum "+ex);
            return false;
        }

        for(int i=0;i<keySize;i++)
        {
            try
            {
                ByteArrayInputStream byteArrayStream = 
                    new ByteArrayInputStream(placeHolder);

                BitInputStream bitInputStream = new BitInputStream(byteArrayStream);

                int oldValue = bitInputStream.readInt(16);
                int newValue = _crcTable[index] ^ oldValue;
                ByteArrayOutputStream bo =  new ByteArrayOutputStream();
                BufferedBitOutputStream out =  new BufferedBitOutputStream(bo);
                out.writeInt(newValue,16);
                out.close();
                placeHolder = bo.toByteArray();


                if((i == (keySize-1)) || keySize<=3)
                    break;
                indexKey[0] = placeHolder[0];

                byteArrayStream = 
                    new ByteArrayInputStream(indexKey);

                bitInputStream = new BitInputStream(byteArrayStream);

                index = bitInputStream.readInt(8);
                placeHolder[0]=placeHolder[1];
                placeHolder[1]=key[i+3];

            }
            catch(IOException ex)
            {
                Debug.printStackTrace(Debug.CRITICAL, "Debug: Exception in getCheckSum "+ex);
            }
        }//end for
        // The data with its checksum appended is accepted only when the final register is zero.
        if(placeHolder[0] == 0 && placeHolder[1]==0)
            return(true);
        else
        {
            return(false);
        }
    }

    /**
     * @return The length of the checksum in bytes.
     */	
    public int getCheckSumLength() {
        // Matches the two bytes getCheckSum appends and checkCheckSum subtracts from the length.
        return 2;
    }
}
