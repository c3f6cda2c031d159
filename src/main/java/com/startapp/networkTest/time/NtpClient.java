/*
 * Asks a named host for NTP time through Apache Commons Net and stores the server time at the
 * moment the reply arrived. Only a true result makes getNtpTime current; a failed call keeps the
 * previous value.
 */
package com.startapp.networkTest.time;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;

/**
 * SNTP client: one request to port 123; after a valid answer getNtpTime gives the server's time at
 * the moment the answer came.
 */
public class NtpClient
{
    /**
     * Zero until the first valid reply.
     */
    private long ntpTime;

    public boolean requestTime(String host)
    {
        try (NTPUDPClient client = new NTPUDPClient())
        {
            // Bounds the wait at five seconds, so a silent server ends in a
            // SocketTimeoutException, which is an IOException, and the call returns false.
            client.setDefaultTimeout(Duration.ofSeconds(5));
            TimeInfo answer = client.getTime(InetAddress.getByName(host));
            answer.computeDetails();
            // Valid: in server mode, no kiss-o'-death (stratum 0), timestamps that give an offset.
            if (answer.getMessage().getMode() != NtpV3Packet.MODE_SERVER
                    || answer.getMessage().getStratum() == 0 || answer.getOffset() == null)
            {
                return false;
            }
            // Return time is the local clock at arrival, so adding the offset gives the server
            // time then: arrival at 1000 with an offset of 3600000 gives 3601000.
            ntpTime = answer.getReturnTime() + answer.getOffset();
            return true;
        } catch (IOException e)
        {
            return false;
        }
    }

    public long getNtpTime()
    {
        return ntpTime;
    }
}
