package app.traffic;

import android.net.TrafficStats;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.net.DatagramSocket;
import java.net.Socket;
import java.net.SocketException;

/**
 * Provides compat methods for the functionality of {@link TrafficStats}.
 *
 */
public final class TrafficStatsCompat {

    /**
     * Set the statistics tag for the current thread.
     *
     * @param tag the tag to apply
     * @see TrafficStats#setThreadStatsTag
     */
    @Deprecated
    public static void setThreadTag(int tag) {
        // Thin pass-through kept for older callers; it adds no behaviour of its own.
        TrafficStats.setThreadStatsTag(tag);
    }

    /**
     * Clear the statistics tag of the current thread.
     *
     * @see TrafficStats#clearThreadStatsTag
     */
    @Deprecated
    public static void clearThreadTag() {
        TrafficStats.clearThreadStatsTag();
    }

    /**
     * Get the statistics tag of the current thread.
     *
     * @return the current thread tag
     */
    @Deprecated
    public static int getThreadTag() {
        return TrafficStats.getThreadStatsTag();
    }

    /**
     * Increment operation counters for the current thread tag.
     *
     * @param operationCount What will be added to the current operations count.
     * @see TrafficStats#incrementOperationCount
     */
    @Deprecated
    public static void incrementOperations(int operationCount) {
        TrafficStats.incrementOperationCount(operationCount);
    }

    /**
     * Increment operation counters for the given tag.
     *
     * @param tag            the tag to count for.
     * @param operationCount What will be added to the current operations count.
     * @see TrafficStats#incrementOperationCount
     */
    @Deprecated
    public static void incrementTagOperations(int tag, int operationCount) {
        TrafficStats.incrementOperationCount(tag, operationCount);
    }

    /**
     * Tag the socket and start marking the network traffic on it.
     *
     * @param socket which generates the traffic.
     * @throws SocketException
     * @see TrafficStats#tagSocket
     */
    @Deprecated
    public static void tagSocket(Socket socket) throws SocketException {
        // The socket must be tagged before traffic flows; bytes already sent keep their earlier
        // tag.
        TrafficStats.tagSocket(socket);
    }

    /**
     * Untag the socket and stop marking the network traffic on it.
     *
     * @param socket which generates the traffic.
     * @throws SocketException
     * @see TrafficStats#untagSocket
     */
    @Deprecated
    public static void untagSocket(Socket socket) throws SocketException {
        TrafficStats.untagSocket(socket);
    }

    /**
     * Tag the socket and start marking the network traffic on it.
     *
     * @param socket which generates the traffic.
     * @throws SocketException
     * @see TrafficStats#tagDatagramSocket
     */
    public static void tagDatagramSocket(@NonNull DatagramSocket socket) throws SocketException {
        // API 24 and later tag datagram sockets directly; older levels need the descriptor route
        // below.
        if (Build.VERSION.SDK_INT >= 24) {
            TrafficStats.tagDatagramSocket(socket);
        } else {
            // Before API 24 the socket is tagged through a wrapper around its file descriptor.
            ParcelFileDescriptor pfd = ParcelFileDescriptor.fromDatagramSocket(socket);
            // Tags the wrapper socket, so the tag lands on the same underlying descriptor the
            // datagram socket uses.
            TrafficStats.tagSocket(new FileDescriptorSocket(socket, pfd.getFileDescriptor()));
            // Detaching stops the temporary ParcelFileDescriptor from taking ownership of the
            // descriptor, so the datagram socket keeps it open and usable.
            pfd.detachFd();
        }
    }

    /**
     * Untag the socket and stop marking the network traffic on it.
     *
     * @throws SocketException
     * @see TrafficStats#untagDatagramSocket
     */
    public static void untagDatagramSocket(@NonNull DatagramSocket socket) throws SocketException {
        // Same API 24 split as tagging; the untag path must match the tag path.
        if (Build.VERSION.SDK_INT >= 24) {
            TrafficStats.untagDatagramSocket(socket);
        } else {
            ParcelFileDescriptor pfd = ParcelFileDescriptor.fromDatagramSocket(socket);
            TrafficStats.untagSocket(new FileDescriptorSocket(socket, pfd.getFileDescriptor()));
            // Detached just as when tagging, so that untagging does not close the caller's socket.
            pfd.detachFd();
        }
    }

    /**
     * Only static helpers; never instantiated.
     */
    private TrafficStatsCompat() {
    }
}
