/*
 * Computes the reflected CRC-32 through a 256-entry lookup table. Init builds the table once under
 * the class lock, and Release discards it. Update reads the table, so Init must run before Update
 * or Sum. Sum starts from all ones and inverts the result.
 */
package com.selsadex.util;

public final class CRC32 {

    private static int[] crc_table;

    private static boolean b_init=false;

    public synchronized static void Init() {
        if(!b_init) {
            crc_table=new int[256];
            make_crc_table();
            b_init=true;
        }
    }

    public synchronized static void Release() {
        crc_table=null;
        b_init=false;
    }

    private static void make_crc_table() {
        // reflected CRC-32 polynomial
        long  POLYNOMIAL=0xEDB88320L;

        long MASK=0xFFFFFFFFL;

        for(int i = 0 ; i < 256; i++)
        {
            // Each entry is the byte value run through eight shift steps with the polynomial; for
            // i=0 no low bit is ever set, so entry 0 is 0.
            long crc = i;

            for(int j = 0; j < 8; j++) {
                if((crc & 1L) == 1L)
                    crc = POLYNOMIAL^(crc>>1);
                else
                    crc >>= 1;
            }
            crc_table[i]=(int) (crc&MASK);
        }
    }

    public static long Update(long crc, byte[] b, int off, int len) {
        long MASK=0xffffffffL;
        long BYTE_MASK=0xffL;
        long x=crc;
        int  end=len+off;
        for(;off < end; off++)
            x = (crc_table[(int) ((x ^ b[off]) & BYTE_MASK)] ^ x>>8 & MASK) & MASK;
        return x;
    }

    public static long Sum(byte[] b,int off,int len) {
        return Update(0xFFFFFFFFL,b,off,len)^0xFFFFFFFFL;
    }

}
