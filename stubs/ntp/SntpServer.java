package ntp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Stand-in for the NTP pool: SNTP on UDP 127.0.0.1:123, answering with this machine's clock plus
 * offsetMillis.
 */
public class SntpServer
{
    private final DatagramSocket socket;

    public SntpServer(long offsetMillis) throws IOException
    {
        socket = new DatagramSocket(123, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[48];
            DatagramPacket packet = new DatagramPacket(buffer, 48);
            while (!socket.isClosed())
            {
                try
                {
                    socket.receive(packet);
                    // version 3, mode 4 (server), stratum 1; originate = the request's transmit
                    // time; receive and transmit = now
                    buffer[0] = 0x1c;
                    buffer[1] = 1;
                    System.arraycopy(buffer, 40, buffer, 24, 8);
                    long millis = System.currentTimeMillis() + offsetMillis;
                    long ntp = ((millis / 1000 + 2208988800L) << 32) | ((millis % 1000) << 32) / 1000;
                    // Receive and transmit timestamps get one identical value, this machine's
                    // clock plus offsetMillis, whereas a real server stamps arrival and departure
                    // separately from its reference clock.
                    for (int i = 0; i < 16; i++)
                    {
                        buffer[32 + i] = (byte) (ntp >> (56 - 8 * (i % 8)));
                    }
                    socket.send(packet);
                } catch (IOException closed)
                {
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    public void close()
    {
        socket.close();
    }
}
