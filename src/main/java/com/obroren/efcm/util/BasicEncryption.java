package com.obroren.efcm.util;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.exception.ParseException;

/**
 * BasicEncryption encrypts or decrypts data by reversing and rotating its
 * bytes by an amount derived from the key.
 *
 */

public class BasicEncryption implements IEncryptionStrategy
{
    /**
	 * This method encrypts the byte array with a key and returns a byte array.
	 * 
	 * @param byteArray
	 *            The byte array to be encrypted
	 * 
	 * @param key
	 *            The string to set as a key
	 * 
	 * @return Encrypted data as a byte array
	 */
    public byte[] encrypt(byte[] byteArray, String key)
    {
    	byte[] encryptedWOLicenseVersion = null;
        encryptedWOLicenseVersion = _encrypt(byteArray, key);
        return encryptedWOLicenseVersion;
    }
    
    /**
	 * This method encrypts the byte array with a key and returns a byte array.
	 * 
	 * @param byteArray
	 *            The byte array to be encrypted
	 * 
	 * @param key
	 *            The string to set as a key
	 * 
	 * @return Encrypted data as a byte array
	 */
    private byte[] _encrypt(byte[] byteArray, String key)
    {
        if (byteArray == null)
        {
            return null;
        }
        int  arrayLength = byteArray.length;
        // The shift is key.hashCode() % length. For example, hash 7 with length 5 gives 2.
        int hashValue = key.hashCode();
        int numberOfShift = 0;

        // An empty input is returned as the same instance, while decrypt returns a new empty
        // array.
        if (arrayLength == 0)
        {
            return byteArray;
        }

        // Example with shift 2: [a,b,c,d,e] is reversed to [e,d,c,b,a], then rotated left by 2 to
        // [c,b,a,e,d].
        numberOfShift = hashValue % arrayLength;

        byte [] shiftArray = new byte [arrayLength];
        shiftArray = _swapBytes(byteArray, arrayLength);

        byte [] rotateArray = new byte [arrayLength];
        byte [] firstArray = new byte [numberOfShift];
        int theRest = arrayLength - numberOfShift;
        byte [] secondArray = new byte [theRest];

        System.arraycopy(shiftArray, 0, firstArray, 0, numberOfShift);

        int shiftRight = numberOfShift;
        System.arraycopy(shiftArray, shiftRight, secondArray, 0, theRest);

        System.arraycopy(secondArray, 0, rotateArray, 0, theRest);
        System.arraycopy(firstArray, 0, rotateArray, theRest, numberOfShift);


        return rotateArray;
    }

    /**
	 * This method decrypts the byte array with a key and returns a byte array.
	 * 
	 * @param byteArray
	 *            The byte array to be decrypted
	 * 
	 * @param key
	 *            The string to set as a key
	 * 
	 * @return Decrypted data as a byte array
	 */  
	public byte[] decrypt(byte[] byteArray, String key) throws ParseException
	{
		byte[] decryptedWOLicenseVersion = null;
		decryptedWOLicenseVersion = _decrypt(byteArray, key);
		return decryptedWOLicenseVersion;
	}

    /**
	 * This method decrypts the byte array with a key and returns a byte array.
	 * 
	 * @param byteArray
	 *            The byte array to be decrypted
	 * 
	 * @param key
	 *            The string to set as a key
	 * 
	 * @return Decrypted data as a byte array
	 */
    private byte[] _decrypt(byte[] byteArray, String key) throws ParseException
    {
        if (byteArray == null)
        {
            // Unlike encrypt, a null buffer is rejected rather than returned as null.
            throw new ParseException("Tried to decrypt null byte buffer");
        }

        if (byteArray.length == 0)
        {
            return new byte [0];
        }

        int  arrayLength = byteArray.length;
        int hashValue = key.hashCode();
        // This is the same shift as encrypt. Rotating right by it undoes the left rotation:
        // [c,b,a,e,d] with shift 2 becomes [e,d,c,b,a], then is reversed back to [a,b,c,d,e].
        int numberOfShiftRight = hashValue % arrayLength;
        int numberOfShiftLeft = arrayLength - numberOfShiftRight;

        byte [] rotateArray = new byte [arrayLength];
        byte [] firstArray = new byte [numberOfShiftLeft];
        byte [] secondArray = new byte [numberOfShiftRight];

        System.arraycopy(byteArray, 0, firstArray, 0, numberOfShiftLeft);

        int secondeArrayIndex = numberOfShiftLeft;
        System.arraycopy(byteArray, secondeArrayIndex, secondArray, 0, numberOfShiftRight);

        System.arraycopy(secondArray, 0, rotateArray, 0, numberOfShiftRight);
        System.arraycopy(firstArray, 0, rotateArray, numberOfShiftRight, numberOfShiftLeft);

        byte [] shiftArray = new byte [arrayLength];
        // Reversal comes last here because encrypt reverses first. The two steps must stay in
        // mirrored order.
        shiftArray = _swapBytes(rotateArray, arrayLength);

        return shiftArray;
    }


    /**
	 * Returns a new array holding the bytes of the given array in reverse
	 * order. Element i of the result is element (n - 1 - i) of the input;
	 * for odd lengths the middle element stays in place.
	 * 
	 * @param byteArray
	 *            The byte array to be swapped
	 * 
	 * @return byte array
	 */
    private byte[] _swapBytes(byte[] byteArray, int arrayLength)
    {
        // Even length 4 swaps pairs (2,1) and (3,0). Odd length 5 swaps (3,1) and (4,0) and copies
        // index 2 unchanged.
        if (arrayLength < 0)
        {
            Debug.println("arrayLength is negative");
            return null;
        }
        byte [] shiftArray = new byte [arrayLength];
        int    foreByte = 0;
        int    innerNumber = 0;
        if ((arrayLength % 2) == 0)
        {
            for (int i = arrayLength/2; i < arrayLength; i ++)
            {
                foreByte = (i -  (2 * innerNumber++)) - 1;
                shiftArray[i] =  byteArray[foreByte];
                shiftArray[foreByte] =  byteArray[i];
            }
        }
        else if ((arrayLength % 2) == 1)
        {
            innerNumber = 1;
            for (int i = (arrayLength + 1)/2; i < arrayLength; i ++)
            {
                foreByte = (i -  (2 * innerNumber++ ));
                shiftArray[i] =  byteArray[foreByte];
                shiftArray[foreByte] =  byteArray[i];
            }
            shiftArray[(arrayLength - 1)/2] =  byteArray[(arrayLength - 1)/2];
        }
        return shiftArray;
    }

}
