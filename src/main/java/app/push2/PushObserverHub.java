/*
 * Sends push events out to registered observers that are held by weak reference, so registering an
 * observer does not keep it alive. Each dispatch method walks the list inside the lock and calls
 * the matching callback on every observer still reachable. It also removes references whose
 * observer has been collected. addObserver and removeObserver maintain that list, and
 * clearObservers empties it.
 */
package app.push2;

import com.xuexiang.xpush.core.queue.IMessageSubscriber;
import com.xuexiang.xpush.core.queue.IMessageObserver;

import com.xuexiang.xpush.entity.CustomMessage;
import com.xuexiang.xpush.entity.Notification;
import com.xuexiang.xpush.entity.XPushCommand;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 推送消息观察者的分发
 */
public class PushObserverHub implements IMessageSubscriber {

    private final Object lock = new Object();

    /**
     * Callbacks run in registration order, and an entry whose observer was collected is dropped on
     * the next dispatch.
     */
    private List<WeakReference<IMessageObserver>> observers = new ArrayList<>();

    @Override
    public void dispatchConnectStatus(int status) {
        // Cleared references found during the walk are removed through the iterator, so the list
        // shrinks as observers are collected.
        Iterator<WeakReference<IMessageObserver>> itr = observers.iterator();
        synchronized (lock) {
            while (itr.hasNext()) {
                WeakReference<IMessageObserver> r = itr.next();
                IMessageObserver observer = r.get();
                if (observer != null) {
                    observer.onConnectStatus(status);
                } else {
                    itr.remove();
                }
            }
        }
    }

    @Override
    public void dispatchNotificationClicked(Notification notification) {
        Iterator<WeakReference<IMessageObserver>> itr = observers.iterator();
        synchronized (lock) {
            while (itr.hasNext()) {
                WeakReference<IMessageObserver> r = itr.next();
                IMessageObserver observer = r.get();
                if (observer != null) {
                    observer.onNotificationClicked(notification);
                } else {
                    itr.remove();
                }
            }
        }
    }

    @Override
    public void dispatchNotificationArrived(Notification notification) {
        Iterator<WeakReference<IMessageObserver>> itr = observers.iterator();
        synchronized (lock) {
            while (itr.hasNext()) {
                WeakReference<IMessageObserver> r = itr.next();
                IMessageObserver observer = r.get();
                if (observer != null) {
                    observer.onNotificationArrived(notification);
                } else {
                    itr.remove();
                }
            }
        }
    }

    @Override
    public void dispatchCustomMessage(CustomMessage customMessage) {
        Iterator<WeakReference<IMessageObserver>> itr = observers.iterator();
        synchronized (lock) {
            while (itr.hasNext()) {
                WeakReference<IMessageObserver> r = itr.next();
                IMessageObserver observer = r.get();
                if (observer != null) {
                    // Calls onCustomMessage, a callback that PushObserverAdapter does not
                    // override, so subclasses of that adapter must implement it.
                    observer.onCustomMessage(customMessage);
                } else {
                    itr.remove();
                }
            }
        }
    }

    @Override
    public void dispatchCommand(XPushCommand command) {
        Iterator<WeakReference<IMessageObserver>> itr = observers.iterator();
        synchronized (lock) {
            while (itr.hasNext()) {
                WeakReference<IMessageObserver> r = itr.next();
                IMessageObserver observer = r.get();
                if (observer != null) {
                    observer.onCommand(command);
                } else {
                    itr.remove();
                }
            }
        }
    }

    @Override
    public boolean addObserver(IMessageObserver observer) {
        // A null observer is ignored and false is returned. A non-null one is appended without a
        // duplicate check, so an observer added twice is called twice per dispatch.
        if (observer != null) {
            WeakReference<IMessageObserver> obs = new WeakReference<>(observer);
            return observers.add(obs);
        }
        return false;
    }

    @Override
    public boolean removeObserver(IMessageObserver observer) {
        if (observer != null) {
            Iterator<WeakReference<IMessageObserver>> itr = observers.iterator();
            synchronized (lock) {
                while (itr.hasNext()) {
                    WeakReference<IMessageObserver> r = itr.next();
                    IMessageObserver obs = r.get();
                    // Matches by identity, removes only the first matching entry and returns true,
                    // so an observer added twice keeps one entry. It returns false when the
                    // observer is null or no live entry matches.
                    if (obs == observer) {
                        itr.remove();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void clearObservers() {
        // Drops every reference at once, whether or not its observer has been collected.
        if (observers != null) {
            observers.clear();
        }
    }
}
