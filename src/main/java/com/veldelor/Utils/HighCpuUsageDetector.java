/*
 * Finds the running process whose CPU time grew most over a ten-second window. It takes a CPU-time
 * reading for each process in the list from ProcessUtils, sleeps, then reads each one again. It
 * sorts the positive deltas in descending order and formats the top one as a string. The calling
 * thread is blocked for the whole wait.
 */
package com.veldelor.Utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HighCpuUsageDetector {

    public static String findTopCpuUsageProcesses(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes = ProcessUtils.getRunningAppProcesses(context);

        Map<Integer, long[]> startCpuTimes = new HashMap<>();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            int pid = process.pid;
            long[] cpuTime = CpuUtils.getProcessCpuTime(pid);
            startCpuTimes.put(pid, cpuTime);
        }

        try {
            // If the thread is interrupted, the wait ends early and the second readings are taken
            // at once, over a shorter window.
            TimeUnit.SECONDS.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        List<ProcessCpuUsage> cpuUsages = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            int pid = process.pid;
            long[] startCpuTime = startCpuTimes.get(pid);
            long[] endCpuTime = CpuUtils.getProcessCpuTime(pid);

            // A process with a null reading at either point is skipped.
            if (startCpuTime != null && endCpuTime != null) {
                // The first four array fields are summed. For example, a start of {100,40,5,5}=150
                // and an end of {160,50,5,5}=220 give a delta of 70.
                long startTime = startCpuTime[0] + startCpuTime[1] + startCpuTime[2] + startCpuTime[3];
                long endTime = endCpuTime[0] + endCpuTime[1] + endCpuTime[2] + endCpuTime[3];
                long cpuTime = endTime - startTime;
                // Processes whose total did not grow are dropped, so an idle process never
                // appears.
                if (cpuTime > 0) {
                    cpuUsages.add(new ProcessCpuUsage(process.processName, pid, cpuTime));
                }
            }
        }

        Collections.sort(cpuUsages, new Comparator<ProcessCpuUsage>() {
            @Override
            public int compare(ProcessCpuUsage p1, ProcessCpuUsage p2) {
                return Long.compare(p2.cpuTime, p1.cpuTime);
            }
        });

        // Up to five entries are counted, but only the first one is returned, which is the largest
        // delta after the descending sort. With no entries, the literal string "Null" is returned.
        int topN = Math.min(5, cpuUsages.size());
        if (topN > 0) {
            ProcessCpuUsage cpuUsage = cpuUsages.get(0);
            return "Process: " + cpuUsage.processName + " (PID: " + cpuUsage.pid + "), CPU Time: " + cpuUsage.cpuTime;
        }
        return "Null";
    }

    private static class ProcessCpuUsage {
        String processName;
        int pid;
        long cpuTime;

        ProcessCpuUsage(String processName, int pid, long cpuTime) {
            this.processName = processName;
            this.pid = pid;
            this.cpuTime = cpuTime;
        }
    }
}
