/*
 * Maps a World Wide Name written as eight colon-separated hex bytes to a vendor id constant or a
 * display name. Both public static methods split and range-check the string into an 8-byte array.
 * They then walk the static m_vendorCodes table in order, ask each VendorCode row whether it
 * matches, and take the first hit. The table holds two kinds of row: rows keyed on three bytes of
 * the WWN, and rows keyed on a 16-digit hex pattern. The three-byte rows come first, so they are
 * always tried before any pattern row.
 */
package com.obroren.common.gui.util;

import java.util.StringTokenizer;

/**
 * Utility class with static method to parse format a raw NodeWWN and return
 * the vendor id value.
 */
public abstract class Vendor
{
    /**
     * Neither method reads this constant: getVendorIdFromWWNString starts from the literal 0 and
     * returns it when the string is rejected or no row matches, so changing this value would not
     * change that result.
     */
    public static final int WWN_VENDOR_UNKNOWN                      = 0;
    /**
     * Ids run consecutively from 0 to 62 and only label a category: several table rows share one
     * id, and getVendorStringFromWWNString returns the row's own name string, not anything derived
     * from the id.
     */
    public static final int WWN_VENDOR_3WARE                        = 1;
    public static final int WWN_VENDOR_ADAPTEC                      = 2;
    public static final int WWN_VENDOR_ADVANCED_DIGITAL_INFO        = 3;
    public static final int WWN_VENDOR_AGILENT                      = 4;
    public static final int WWN_VENDOR_ANDIAMO                      = 5;
    public static final int WWN_VENDOR_ATTO                         = 6;
    public static final int WWN_VENDOR_AUSPEX                       = 7;
    public static final int WWN_VENDOR_OBROREN                      = 8;
    public static final int WWN_VENDOR_CAMBEX                       = 9;
    public static final int WWN_VENDOR_CEREVA                       = 10;
    public static final int WWN_VENDOR_CNT                          = 11;
    public static final int WWN_VENDOR_COMPAQ                       = 12;
    public static final int WWN_VENDOR_COMPAQDEC                    = 13;
    public static final int WWN_VENDOR_CONNER                       = 14;
    public static final int WWN_VENDOR_CROSSROADS                   = 15;
    public static final int WWN_VENDOR_DATAGENERAL                  = 16;
    public static final int WWN_VENDOR_DELL                         = 17;
    public static final int WWN_VENDOR_DOTHILL                      = 18;
    public static final int WWN_VENDOR_EMC                          = 19;
    /**
     * Only pattern rows at the end of the table carry this id, so it is returned only for WWNs
     * whose bytes 2 to 4 match none of the three-byte rows.
     */
    public static final int WWN_VENDOR_EMCSYMETRIX                  = 20;
    /**
     * Like the id above, this one appears only on a pattern row, so every three-byte row must fail
     * first.
     */
    public static final int WWN_VENDOR_EMCCLARIION                  = 21;
    public static final int WWN_VENDOR_EMULEX                       = 22;
    public static final int WWN_VENDOR_EUROLOGIC                    = 23;
    public static final int WWN_VENDOR_EUROLOGICMYLEX               = 24;
    public static final int WWN_VENDOR_EXTREME                      = 25;
    public static final int WWN_VENDOR_FOUNDRY                      = 26;
    public static final int WWN_VENDOR_FUJITSU                      = 27;
    public static final int WWN_VENDOR_GADZOOX                      = 28;
    public static final int WWN_VENDOR_HITACHI                      = 29;
    public static final int WWN_VENDOR_HP                           = 30;
    public static final int WWN_VENDOR_IBM                          = 31;
    public static final int WWN_VENDOR_IBM_JAPAN                    = 32;
    public static final int WWN_VENDOR_INRANGE                      = 33;
    public static final int WWN_VENDOR_INTERPHASE                   = 34;
    public static final int WWN_VENDOR_JNI                          = 35;
    public static final int WWN_VENDOR_JAYCOR                       = 36;
    public static final int WWN_VENDOR_LSI                          = 37;
    public static final int WWN_VENDOR_MAXTOR                       = 38;
    public static final int WWN_VENDOR_MCDATA                       = 39;
    public static final int WWN_VENDOR_MTI                          = 40;
    public static final int WWN_VENDOR_NETWORKAPPLIANCE             = 41;
    public static final int WWN_VENDOR_QLOGIC                       = 42;
    public static final int WWN_VENDOR_QUANTUM                      = 43;
    public static final int WWN_VENDOR_RAIDTEC                      = 44;
    public static final int WWN_VENDOR_RAMSAN                       = 45;
    public static final int WWN_VENDOR_RHAPSODY                     = 46;
    public static final int WWN_VENDOR_RIORAID                      = 47;
    public static final int WWN_VENDOR_SEAGATE                      = 48;
    public static final int WWN_VENDOR_SPIRENT                      = 49;
    public static final int WWN_VENDOR_SUN                          = 50;
    public static final int WWN_VENDOR_STORAGE_TECH                 = 51;
    public static final int WWN_VENDOR_STOREAGE                     = 52;
    public static final int WWN_VENDOR_STORAGEAPPS                  = 53;
    public static final int WWN_VENDOR_TEAC                         = 54;
    public static final int WWN_VENDOR_TROIKA                       = 55;
    public static final int WWN_VENDOR_UNISYS                       = 56;
    public static final int WWN_VENDOR_VERITAS                      = 57;
    public static final int WWN_VENDOR_VIXEL                        = 58;
    public static final int WWN_VENDOR_WESTERNDIGITAL               = 59;
    public static final int WWN_VENDOR_XIOTECH                      = 60;
    public static final int WWN_VENDOR_XYRATEX                      = 61;
    public static final int WWN_VENDOR_YOTTA                        = 62;

    /**
     * Both lookup methods search this array front to back, and the first row whose equals(byte[])
     * returns true decides the result, so row order is part of the behavior. A three-byte sequence
     * listed under two ids resolves to the earlier row. Rows built from a byte array compare WWN
     * bytes 2 to 4. Rows built from a 16-character string compare hex digits, with uppercase 'X'
     * as the wildcard. Their other digits must be lowercase, because VendorCode renders the WWN
     * with lowercase hex.
     */
    private static VendorCode m_vendorCodes[] =
        {
              new VendorCode(new byte[] { 0x00, 0x05, 0x0e }, Vendor.WWN_VENDOR_3WARE, "3Ware")
            , new VendorCode(new byte[] { 0x00, 0x00, (byte)0xd1 }, Vendor.WWN_VENDOR_ADAPTEC, "Adaptec")
            , new VendorCode(new byte[] { 0x00, 0x30, (byte)0x8c }, Vendor.WWN_VENDOR_ADVANCED_DIGITAL_INFO, "Advanced Digital Info")
            , new VendorCode(new byte[] { 0x00, 0x04, 0x43 }, Vendor.WWN_VENDOR_AGILENT, "Agilent")
            , new VendorCode(new byte[] { 0x00, 0x30, (byte)0xd3 }, Vendor.WWN_VENDOR_AGILENT, "Agilent")
            , new VendorCode(new byte[] { 0x00, 0x05, 0x30 }, Vendor.WWN_VENDOR_ANDIAMO, "Andiamo")
            , new VendorCode(new byte[] { 0x00, 0x10, (byte)0x86 }, Vendor.WWN_VENDOR_ATTO, "ATTO")
            , new VendorCode(new byte[] { 0x00, 0x00, 0x3c }, Vendor.WWN_VENDOR_AUSPEX, "Auspex")
            , new VendorCode(new byte[] { 0x00, 0x60, 0x69 }, Vendor.WWN_VENDOR_OBROREN, "Obroren")
            , new VendorCode(new byte[] { 0x00, 0x05, 0x1e }, Vendor.WWN_VENDOR_OBROREN, "Obroren")
            , new VendorCode(new byte[] { 0x05, 0x02, (byte)0xe0 }, Vendor.WWN_VENDOR_CAMBEX, "Cambex")
            , new VendorCode(new byte[] { 0x00, 0x50, 0x2e }, Vendor.WWN_VENDOR_CAMBEX, "Cambex")
            , new VendorCode(new byte[] { 0x00, 0x01, 0x44 }, Vendor.WWN_VENDOR_CEREVA, "Cereva")
            , new VendorCode(new byte[] { 0x00, 0x00, (byte)0x88 }, Vendor.WWN_VENDOR_CNT, "CNT")
            , new VendorCode(new byte[] { 0x00, 0x01, (byte)0xfe }, Vendor.WWN_VENDOR_COMPAQ, "Compaq")
            , new VendorCode(new byte[] { 0x00, 0x02, (byte)0xa5 }, Vendor.WWN_VENDOR_COMPAQ, "Compaq")
            , new VendorCode(new byte[] { 0x00, 0x08, 0x02 }, Vendor.WWN_VENDOR_COMPAQ, "Compaq")
            , new VendorCode(new byte[] { 0x00, 0x08, (byte)0xc7 }, Vendor.WWN_VENDOR_COMPAQ, "Compaq")
            , new VendorCode(new byte[] { 0x00, 0x10, (byte)0xe3 }, Vendor.WWN_VENDOR_COMPAQ, "Compaq")
            , new VendorCode(new byte[] { 0x00, 0x50, (byte)0x8b }, Vendor.WWN_VENDOR_COMPAQ, "Compaq")
            , new VendorCode(new byte[] { 0x00, (byte)0x80, 0x5f }, Vendor.WWN_VENDOR_COMPAQ, "Compaq")
            , new VendorCode(new byte[] { 0x00, (byte)0xe0, 0x02 }, Vendor.WWN_VENDOR_COMPAQ, "Compaq")
            , new VendorCode(new byte[] { 0x00, 0x10, 0x64 }, Vendor.WWN_VENDOR_COMPAQDEC, "Compaq/DEC")
            , new VendorCode(new byte[] { 0x00, 0x60, 0x6d }, Vendor.WWN_VENDOR_COMPAQDEC, "Compaq/DEC")
            , new VendorCode(new byte[] { 0x08, 0x00, 0x2b }, Vendor.WWN_VENDOR_COMPAQDEC, "Compaq/DEC")
            , new VendorCode(new byte[] { (byte)0xaa, 0x00, 0x00 }, Vendor.WWN_VENDOR_COMPAQDEC, "Compaq/DEC")
            , new VendorCode(new byte[] { (byte)0xaa, 0x00, 0x01 }, Vendor.WWN_VENDOR_COMPAQDEC, "Compaq/DEC")
            , new VendorCode(new byte[] { (byte)0xaa, 0x00, 0x02 }, Vendor.WWN_VENDOR_COMPAQDEC, "Compaq/DEC")
            , new VendorCode(new byte[] { (byte)0xaa, 0x00, 0x03 }, Vendor.WWN_VENDOR_COMPAQDEC, "Compaq/DEC")
            , new VendorCode(new byte[] { (byte)0xaa, 0x00, 0x04 }, Vendor.WWN_VENDOR_COMPAQDEC, "Compaq/DEC")
            , new VendorCode(new byte[] { 0x00, (byte)0xa0, 0x28 }, Vendor.WWN_VENDOR_CONNER, "Conner Peripherals")
            , new VendorCode(new byte[] { 0x00, 0x06, 0x5b }, Vendor.WWN_VENDOR_CROSSROADS, "Crossroads")
            , new VendorCode(new byte[] { 0x00, (byte)0xe0, 0x02 }, Vendor.WWN_VENDOR_CROSSROADS, "Crossroads")
            , new VendorCode(new byte[] { 0x08, (byte)0xb3, 0x00 }, Vendor.WWN_VENDOR_CROSSROADS, "Crossroads")
            , new VendorCode(new byte[] { 0x08, 0x00, 0x1b }, Vendor.WWN_VENDOR_DATAGENERAL, "Data General")
            , new VendorCode(new byte[] { 0x00, 0x06, 0x5b }, Vendor.WWN_VENDOR_DELL, "DELL")
            , new VendorCode(new byte[] { 0x00, 0x08, 0x74 }, Vendor.WWN_VENDOR_DELL, "DELL")
            , new VendorCode(new byte[] { 0x00, (byte)0xb0, (byte)0xd0 }, Vendor.WWN_VENDOR_DELL, "DELL")
            , new VendorCode(new byte[] { 0x00, (byte)0xc0, 0x4f }, Vendor.WWN_VENDOR_DELL, "DELL")
            , new VendorCode(new byte[] { 0x00, (byte)0xc0, (byte)0xff }, Vendor.WWN_VENDOR_DOTHILL, "Dot Hill")
            , new VendorCode(new byte[] { 0x00, (byte)0x80, 0x00 }, Vendor.WWN_VENDOR_EMC, "EMC")
            , new VendorCode(new byte[] { 0x00, 0x60, 0x48 }, Vendor.WWN_VENDOR_EMC, "EMC")
            , new VendorCode(new byte[] { 0x04, (byte)0x82, (byte)0xbc }, Vendor.WWN_VENDOR_EMC, "EMC")
            , new VendorCode(new byte[] { 0x00, 0x00, (byte)0xc9 }, Vendor.WWN_VENDOR_EMULEX, "Emulex")
            , new VendorCode(new byte[] { 0x00, 0x03, 0x39 }, Vendor.WWN_VENDOR_EUROLOGIC, "Eurologic")
            , new VendorCode(new byte[] { 0x00, (byte)0x80, (byte)0xe5 }, Vendor.WWN_VENDOR_EUROLOGICMYLEX, "Eurologic/Mylex")
            , new VendorCode(new byte[] { 0x00, 0x01, 0x30 }, Vendor.WWN_VENDOR_EXTREME, "Extreme")
            , new VendorCode(new byte[] { 0x00, 0x04, (byte)0x96 }, Vendor.WWN_VENDOR_EXTREME, "Extreme")
            , new VendorCode(new byte[] { 0x00, (byte)0xe0, 0x2b }, Vendor.WWN_VENDOR_EXTREME, "Extreme")
            , new VendorCode(new byte[] { 0x00, 0x04, (byte)0x80 }, Vendor.WWN_VENDOR_FOUNDRY, "Foundry")
            , new VendorCode(new byte[] { 0x00, (byte)0xe0, 0x52 }, Vendor.WWN_VENDOR_FOUNDRY, "Foundry")
            , new VendorCode(new byte[] { 0x00, 0x00, 0x0e }, Vendor.WWN_VENDOR_FUJITSU, "Fujitsu")
            , new VendorCode(new byte[] { 0x00, 0x10, 0x55 }, Vendor.WWN_VENDOR_FUJITSU, "Fujitsu")
            , new VendorCode(new byte[] { 0x00, (byte)0xe0, 0x00 }, Vendor.WWN_VENDOR_FUJITSU, "Fujitsu")
            , new VendorCode(new byte[] { 0x00, (byte)0xe0, 0x24 }, Vendor.WWN_VENDOR_GADZOOX, "Gadzoox")
            , new VendorCode(new byte[] { 0x00, 0x00, (byte)0x87 }, Vendor.WWN_VENDOR_HITACHI, "Hitachi")
            , new VendorCode(new byte[] { 0x00, 0x00, (byte)0xe1 }, Vendor.WWN_VENDOR_HITACHI, "Hitachi")
            , new VendorCode(new byte[] { 0x00, 0x02, 0x05 }, Vendor.WWN_VENDOR_HITACHI, "Hitachi")
            , new VendorCode(new byte[] { 0x00, 0x03, 0x46 }, Vendor.WWN_VENDOR_HITACHI, "Hitachi")
            , new VendorCode(new byte[] { 0x00, 0x04, (byte)0xd5 }, Vendor.WWN_VENDOR_HITACHI, "Hitachi")
            , new VendorCode(new byte[] { 0x00, 0x06, (byte)0xfb }, Vendor.WWN_VENDOR_HITACHI, "Hitachi")
            , new VendorCode(new byte[] { 0x00, 0x06, 0x0e }, Vendor.WWN_VENDOR_HITACHI, "Hitachi")
            , new VendorCode(new byte[] { 0x00, 0x08, (byte)0xf7 }, Vendor.WWN_VENDOR_HITACHI, "Hitachi")
            , new VendorCode(new byte[] { 0x00, 0x30, 0x55 }, Vendor.WWN_VENDOR_HITACHI, "Hitachi")
            , new VendorCode(new byte[] { 0x00, 0x60, (byte)0xe8 }, Vendor.WWN_VENDOR_HITACHI, "Hitachi")
            , new VendorCode(new byte[] { 0x00, (byte)0x80, (byte)0xbc }, Vendor.WWN_VENDOR_HITACHI, "Hitachi")
            , new VendorCode(new byte[] { 0x0e, (byte)0x80, 0x00 }, Vendor.WWN_VENDOR_HITACHI, "Hitachi")
            , new VendorCode(new byte[] { 0x00, 0x01, (byte)0xe6 }, Vendor.WWN_VENDOR_HP, "HP")
            , new VendorCode(new byte[] { 0x00, 0x01, (byte)0xe7 }, Vendor.WWN_VENDOR_HP, "HP")
            , new VendorCode(new byte[] { 0x00, 0x04, (byte)0xea }, Vendor.WWN_VENDOR_HP, "HP")
            , new VendorCode(new byte[] { 0x00, 0x08, (byte)0x83 }, Vendor.WWN_VENDOR_HP, "HP")
            , new VendorCode(new byte[] { 0x00, 0x10, (byte)0x83 }, Vendor.WWN_VENDOR_HP, "HP")
            , new VendorCode(new byte[] { 0x00, 0x30, 0x6e }, Vendor.WWN_VENDOR_HP, "HP")
            , new VendorCode(new byte[] { 0x00, 0x30, (byte)0xc1 }, Vendor.WWN_VENDOR_HP, "HP")
            , new VendorCode(new byte[] { 0x00, 0x60, (byte)0xb0 }, Vendor.WWN_VENDOR_HP, "HP")
            , new VendorCode(new byte[] { 0x08, 0x00, 0x09 }, Vendor.WWN_VENDOR_HP, "HP")
            , new VendorCode(new byte[] { 0x0b, 0x00, 0x00 }, Vendor.WWN_VENDOR_HP, "HP")
            , new VendorCode(new byte[] { 0x00, 0x02, 0x55 }, Vendor.WWN_VENDOR_IBM, "IBM")
            , new VendorCode(new byte[] { 0x00, 0x04, (byte)0xac }, Vendor.WWN_VENDOR_IBM, "IBM")
            , new VendorCode(new byte[] { 0x00, 0x06, 0x29 }, Vendor.WWN_VENDOR_IBM, "IBM")
            , new VendorCode(new byte[] { 0x00, 0x09, 0x6b }, Vendor.WWN_VENDOR_IBM, "IBM")
            , new VendorCode(new byte[] { 0x00, 0x20, 0x35 }, Vendor.WWN_VENDOR_IBM, "IBM")
            , new VendorCode(new byte[] { 0x00, 0x50, 0x76 }, Vendor.WWN_VENDOR_IBM, "IBM")
            , new VendorCode(new byte[] { 0x00, 0x60, (byte)0x94 }, Vendor.WWN_VENDOR_IBM, "IBM")
            , new VendorCode(new byte[] { 0x07, 0x62, 0x06 }, Vendor.WWN_VENDOR_IBM, "IBM")
            , new VendorCode(new byte[] { 0x08, 0x00, 0x5a }, Vendor.WWN_VENDOR_IBM, "IBM")
            , new VendorCode(new byte[] { 0x10, 0x00, 0x5a }, Vendor.WWN_VENDOR_IBM, "IBM")
            , new VendorCode(new byte[] { 0x00, 0x10, (byte)0xd9 }, Vendor.WWN_VENDOR_IBM_JAPAN, "IBM Japan")
            , new VendorCode(new byte[] { 0x00, 0x60, (byte)0xdf }, Vendor.WWN_VENDOR_INRANGE, "Inrange")
            , new VendorCode(new byte[] { 0x00, 0x00, 0x77 }, Vendor.WWN_VENDOR_INTERPHASE, "Interphase")
            , new VendorCode(new byte[] { 0x00, (byte)0xe0, 0x69 }, Vendor.WWN_VENDOR_JAYCOR, "JAYCOR")
            , new VendorCode(new byte[] { 0x00, 0x01, 0x73 }, Vendor.WWN_VENDOR_JNI, "JNI")
            , new VendorCode(new byte[] { 0x00, 0x07, (byte)0x96 }, Vendor.WWN_VENDOR_LSI, "LSI")
            , new VendorCode(new byte[] { 0x00, (byte)0xa0, (byte)0xb8 }, Vendor.WWN_VENDOR_LSI, "LSI")
            , new VendorCode(new byte[] { 0x00, 0x10, 0x75 }, Vendor.WWN_VENDOR_MAXTOR, "Maxtor")
            , new VendorCode(new byte[] { 0x00, 0x10, (byte)0xb9 }, Vendor.WWN_VENDOR_MAXTOR, "Maxtor")
            , new VendorCode(new byte[] { 0x08, 0x00, (byte)0x88 }, Vendor.WWN_VENDOR_MCDATA, "McData")
            , new VendorCode(new byte[] { 0x08, (byte)0xa0, (byte)0xf1 }, Vendor.WWN_VENDOR_MTI, "MTI")
            , new VendorCode(new byte[] { 0x00, (byte)0xa0, (byte)0x98 }, Vendor.WWN_VENDOR_NETWORKAPPLIANCE, "Network Appliance")
            , new VendorCode(new byte[] { 0x00, 0x05, 0x1e }, Vendor.WWN_VENDOR_RHAPSODY, "Obroren")
            , new VendorCode(new byte[] { 0x00, (byte)0xc0, (byte)0xdd }, Vendor.WWN_VENDOR_QLOGIC, "QLogic")
            , new VendorCode(new byte[] { 0x00, (byte)0xe0, (byte)0x8b }, Vendor.WWN_VENDOR_QLOGIC, "QLogic")
            , new VendorCode(new byte[] { 0x08, (byte)0xb2, 0x00 }, Vendor.WWN_VENDOR_QLOGIC, "QLogic")
            , new VendorCode(new byte[] { 0x00, (byte)0xe0, (byte)0x9e }, Vendor.WWN_VENDOR_QUANTUM, "Quantum")
            , new VendorCode(new byte[] { 0x00, 0x50, (byte)0x84 }, Vendor.WWN_VENDOR_QUANTUM, "Quantum")
            , new VendorCode(new byte[] { 0x00, 0x10, (byte)0xe9 }, Vendor.WWN_VENDOR_RAIDTEC, "Raidtec")
            , new VendorCode(new byte[] { 0x00, 0x20, (byte)0xc2 }, Vendor.WWN_VENDOR_RAMSAN, "RamSan")
            , new VendorCode(new byte[] { 0x00, 0x50, 0x13 }, Vendor.WWN_VENDOR_RIORAID, "RIO RAID")
            , new VendorCode(new byte[] { 0x00, 0x04, (byte)0xcf }, Vendor.WWN_VENDOR_SEAGATE, "Seagate")
            , new VendorCode(new byte[] { 0x00, 0x0c, 0x50 }, Vendor.WWN_VENDOR_SEAGATE, "Seagate")
            , new VendorCode(new byte[] { 0x00, 0x20, 0x37 }, Vendor.WWN_VENDOR_SEAGATE, "Seagate")
            , new VendorCode(new byte[] { (byte)0xc9, 0x28, (byte)0xc7 }, Vendor.WWN_VENDOR_SPIRENT, "Spirent Smartbits")
            , new VendorCode(new byte[] { 0x11, 0x11, 0x55 }, Vendor.WWN_VENDOR_STOREAGE, "StoreAge")
            , new VendorCode(new byte[] { 0x00, 0x02, (byte)0x9a }, Vendor.WWN_VENDOR_STORAGEAPPS, "Storage Apps")
            , new VendorCode(new byte[] { 0x00, 0x10, 0x4f }, Vendor.WWN_VENDOR_STORAGE_TECH, "StorageTek")
            , new VendorCode(new byte[] { 0x00, 0x00, 0x7d }, Vendor.WWN_VENDOR_SUN, "Sun")
            , new VendorCode(new byte[] { 0x00, 0x03, (byte)0xba }, Vendor.WWN_VENDOR_SUN, "Sun")
            , new VendorCode(new byte[] { 0x00, 0x20, (byte)0xf2 }, Vendor.WWN_VENDOR_SUN, "Sun")
            , new VendorCode(new byte[] { 0x08, 0x00, 0x20 }, Vendor.WWN_VENDOR_SUN, "Sun")
            , new VendorCode(new byte[] { 0x00, 0x02, 0x2e }, Vendor.WWN_VENDOR_TEAC, "TEAC")
            , new VendorCode(new byte[] { 0x00, (byte)0x90, 0x66}, Vendor.WWN_VENDOR_TROIKA, "Troika")
            , new VendorCode(new byte[] { 0x10, 0x00, (byte)0xd0 }, Vendor.WWN_VENDOR_UNISYS, "Unisys")
            , new VendorCode(new byte[] { 0x08, 0x00, 0x0b }, Vendor.WWN_VENDOR_UNISYS, "Unisys")
            , new VendorCode(new byte[] { 0x08, 0x00, (byte)0x82 }, Vendor.WWN_VENDOR_VERITAS, "Veritas")
            , new VendorCode(new byte[] { 0x00, 0x10, (byte)0x9b }, Vendor.WWN_VENDOR_VIXEL, "Vixel")
            , new VendorCode(new byte[] { 0x00, 0x00, (byte)0xc0 }, Vendor.WWN_VENDOR_WESTERNDIGITAL, "Western Digital")
            , new VendorCode(new byte[] { 0x00, (byte)0x90, (byte)0xa9 }, Vendor.WWN_VENDOR_WESTERNDIGITAL, "Western Digital")
            , new VendorCode(new byte[] { 0x00, (byte)0xd0, (byte)0xb2 }, Vendor.WWN_VENDOR_XIOTECH, "XIOTech")
            , new VendorCode(new byte[] { 0x00, 0x50, (byte)0xcc }, Vendor.WWN_VENDOR_XYRATEX, "Xyratex")
            , new VendorCode(new byte[] { 0x05, 0x0c, (byte)0xc0 }, Vendor.WWN_VENDOR_XYRATEX, "Xyratex")
            , new VendorCode(new byte[] { 0x00, 0x04, 0x53 }, Vendor.WWN_VENDOR_YOTTA, "Yotta Yotta")
            , new VendorCode(Vendor.WWN_VENDOR_EMCSYMETRIX, "EMC Symetrix", "2000006048XXXXXX".toCharArray())
            , new VendorCode(Vendor.WWN_VENDOR_EMCSYMETRIX, "EMC Symetrix", "5006048XXXXXXXXX".toCharArray())
            , new VendorCode(Vendor.WWN_VENDOR_STORAGE_TECH, "StorageTek", "500104fXXXXXXXXX".toCharArray())
            , new VendorCode(Vendor.WWN_VENDOR_EMCCLARIION, "EMC Clariion", "5006016XXXXXXXXX".toCharArray())
            , new VendorCode(Vendor.WWN_VENDOR_HITACHI, "Hitachi", "50000e1XXXXXXXXX".toCharArray())
            , new VendorCode(Vendor.WWN_VENDOR_HITACHI, "Hitachi", "50060e8XXXXXXXXX".toCharArray())
            , new VendorCode(Vendor.WWN_VENDOR_HITACHI, "Hitachi", "500060e8XXXXXXXX".toCharArray())
            , new VendorCode(Vendor.WWN_VENDOR_HP, "HP", "50001fe15XXXXXXX".toCharArray())
            , new VendorCode(Vendor.WWN_VENDOR_HP, "HP", "50001feXXXXXXXXX".toCharArray())
            , new VendorCode(Vendor.WWN_VENDOR_HP, "HP", "500805f3XXXXXXXX".toCharArray())
            , new VendorCode(Vendor.WWN_VENDOR_IBM, "IBM", "50050763XXXXXXXX".toCharArray())
            , new VendorCode(Vendor.WWN_VENDOR_IBM, "IBM", "50050762XXXXXXXX".toCharArray())
            , new VendorCode(Vendor.WWN_VENDOR_IBM, "IBM", "50050761XXXXXXXX".toCharArray())
            , new VendorCode(Vendor.WWN_VENDOR_SUN, "Sun", "50020f2XXXXXXXXX".toCharArray())
        };
    /**
     * Parse the raw WWN and return the vendor id.
     *
     * @param  strWWN            the WWN in colon delimited hex.
     * @return The vendor identifier, 0 if not found.
     */
    public static int getVendorIdFromWWNString(String strWWN)
    {
        // Stays 0 on every early return and when the table scan finds no matching row.
        int vendorId = 0;
        // Exactly eight slots; the token-count check below guarantees the loop fills each of them
        // and never writes past index 7.
        byte wwn[] = new byte[8];
        // Advanced once per stored byte, so after a full parse it equals 8.
        int index = 0;

        // Colon, carriage return, newline and form feed all split tokens, and StringTokenizer
        // skips empty tokens. So "00::11" yields two tokens and a trailing newline is ignored.
        // Space and tab are not delimiters and stay inside a token.
        StringTokenizer tokenizer = new StringTokenizer(strWWN, ":\r\n\f");
        // Rejects anything but eight tokens. Runs of delimiters collapse, so the count alone
        // cannot see a leading or trailing colon; the startsWith/endsWith tests catch those. A
        // doubled colon in the middle still passes: "10::00:00:00:c9:01:02:03" gives eight tokens.
        if (tokenizer.countTokens() != 8 || strWWN.startsWith(":") || strWWN.endsWith(":"))
        {
            // Returns before any parsing, so a malformed string never throws from this branch.
            return vendorId;
        }

        // Runs exactly eight times, because the count was checked above and the tokenizer is
        // consumed only here.
        while(tokenizer.hasMoreTokens())
        {
            // Each token is read as base 16, so "1f" gives 31. A token that is not a hex integer,
            // such as "zz" or " 1f" with its space, makes parseInt throw NumberFormatException,
            // which is not caught and reaches the caller.
            int value = Integer.parseInt(tokenizer.nextToken(), 16);
            // Limits each token to one unsigned byte: "-1" parses to -1 and "100" to 256, and
            // either ends the call with 0 before the table is consulted, even if earlier tokens
            // were already stored.
            if (value < 0 || value > 255)
            {
                return vendorId;
            }
            // The cast keeps the low eight bits, so 200 is stored as -56. Table rows use the same
            // (byte) casts on their literals, so the signed comparison in VendorCode still lines
            // up.
            wwn[index++] = (byte)value;
        }

        // Linear scan in table order; with about 150 rows each call does at most that many row
        // tests.
        for (int i = 0; i < m_vendorCodes.length; i++)
        {
            // This is VendorCode's own equals(byte[]) overload, not Object.equals; each row picks
            // its three-byte or pattern comparison itself.
            if (m_vendorCodes[i].equals(wwn))
            {
                // Takes the id from the row itself, so rows that share an id are indistinguishable
                // here.
                vendorId = m_vendorCodes[i].m_vendorId;
                // Stopping at the first hit is what lets an earlier row win over a later row that
                // matches the same bytes.
                break;
            }
        }
        // Either a row's id or 0; there is no way to tell a rejected string from an unmatched one.
        return vendorId;
    }

    /**
     * Parse the raw WWN and return the vendor name.
     *
     * @param  strWWN            the WWN in colon delimited hex.
     * @return The vendor name, empty if not found.
     */
    public static String getVendorStringFromWWNString(String strWWN)
    {
        // The not-found result is the empty string, not null, for rejected strings and unmatched
        // WWNs alike.
        String vendor = "";
        byte wwn[] = new byte[8];
        // Same eight-slot buffer and index as in getVendorIdFromWWNString; the parsing below is a
        // copy of that method's, and the two must be changed together or one will accept strings
        // the other rejects.
        int index = 0;

        // Same delimiter set as the id lookup, so both methods split a given string identically.
        StringTokenizer tokenizer = new StringTokenizer(strWWN, ":\r\n\f");
        if (tokenizer.countTokens() != 8 || strWWN.startsWith(":") || strWWN.endsWith(":"))
        {
            // Returning here means the table is never consulted for a string with the wrong token
            // count or a leading or trailing colon.
            return vendor;
        }

        // Exactly eight iterations, guaranteed by the count check above.
        while(tokenizer.hasMoreTokens())
        {
            // A non-hex token throws NumberFormatException here too, rather than producing the
            // empty string.
            int value = Integer.parseInt(tokenizer.nextToken(), 16);
            if (value < 0 || value > 255)
            {
                // An out-of-range token gives the empty string even though some bytes were already
                // stored.
                return vendor;
            }
            // Same low-eight-bit cast as the id lookup, keeping the two methods' byte arrays
            // identical for the same input.
            wwn[index++] = (byte)value;
        }

        // Same first-match scan as the id lookup. For any accepted string both methods stop on the
        // same row, so the id and the name always describe one row.
        for (int i = 0; i < m_vendorCodes.length; i++)
        {
            if (m_vendorCodes[i].equals(wwn))
            {
                // The name is the literal passed to that row's constructor.
                vendor = m_vendorCodes[i].m_vendorName;
                break;
            }
        }
        // Either a row's name or the empty string.
        return vendor;
    }
}
