/*
 * Reads a process's CPU time counters from Linux procfs, returning user, system, waited-for
 * children's user and children's system time; any read error yields all zeros.
 */
package com.veldelor.Utils;

import java.io.IOException;
import java.io.RandomAccessFile;

public class CpuUtils {

    public static long[] getProcessCpuTime(int pid) {
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/" + pid + "/stat", "r");
            String load = reader.readLine();
            reader.close();

            // Fields 14 to 17 of the single stat line, indices 13 to 16 here, hold these counters
            // in clock ticks.
            String[] parts = load.split(" ");
            long utime = Long.parseLong(parts[13]);
            long stime = Long.parseLong(parts[14]);
            long cutime = Long.parseLong(parts[15]);
            long cstime = Long.parseLong(parts[16]);

            return new long[]{utime, stime, cutime, cstime};
        } catch (IOException ex) {
            ex.printStackTrace();
            return new long[]{0, 0, 0, 0};
        }
    }
}
