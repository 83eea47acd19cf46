/*
 * Dispatches log records to registered observers, keeping process-wide state in static fields: the
 * observer list, default parameters merged into each dispatched record, and per-type enable flags.
 * Instances carry only a product id and business name, which observers receive with each record. A
 * record reaches observers only after setLogEnabledByType has switched its type on and at least
 * one observer exists; otherwise log drops it silently. Observer registration and removal lock on
 * the class, while logging and the setters do not.
 */
package com.iap.android.iaptinylog;

import android.text.TextUtils;

import com.iap.android.iaptinylog.data.IAPTinyLog;
import com.iap.android.iaptinylog.data.IAPTinyLogType;
import com.iap.android.iaptinylog.observer.ILogObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class IAPTinyLogger {
    public static Map<String, String> defaultParameters = new HashMap<>();
    /**
     * Keyed by IAPTinyLogType.name(); a type with no entry counts as disabled, so every type
     * starts off.
     */
    public static Map<String, Boolean> logEnabledByType = new HashMap<>();
    public static List<ILogObserver> observers = new ArrayList<>();
    public String bizName;
    public String productId;

    public IAPTinyLogger() {
    }

    public IAPTinyLogger(String productId, String bizName) {
        this.productId = productId;
        this.bizName = bizName;
    }

    /**
     * An observer already in the list, as judged by equals, is not added again, so it is notified
     * once per record even if added twice; a null observer can be added and is skipped by log.
     */
    public static synchronized void addObserver(ILogObserver observer) {
        synchronized (IAPTinyLogger.class) {
            if (observers == null) {
                observers = new ArrayList();
            }
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    /**
     * Returns false for a null type, a null map or a missing entry, and the stored flag otherwise.
     */
    public static boolean getLogEnabledByType(IAPTinyLogType type) {
        if (type == null) {
            return false;
        }
        Boolean enable = false;
        if (logEnabledByType == null) {
            return false;
        }
        Map<String, Boolean> map = logEnabledByType;
        Boolean bool = map.get(type.name());
        if (bool != null) {
            enable = bool;
        }
        return enable.booleanValue();
    }

    /**
     * Recreates the list if the public field was set to null, and hands back the live list rather
     * than a copy.
     */
    public static List<ILogObserver> getObservers() {
        if (observers == null) {
            observers = new ArrayList();
        }
        return observers;
    }

    public static synchronized void removeAllObservers() {
        synchronized (IAPTinyLogger.class) {
            if (observers != null) {
                if (!observers.isEmpty()) {
                    observers.clear();
                }
            }
        }
    }

    public static synchronized void removeObserver(ILogObserver observer) {
        synchronized (IAPTinyLogger.class) {
            if (observer != null) {
                if (observers != null) {
                    observers.remove(observer);
                }
            }
        }
    }

    /**
     * Null or empty keys are ignored; the value may be null and replaces any earlier value for the
     * key.
     */
    public static void setDefaultParameter(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (defaultParameters == null) {
            defaultParameters = new HashMap();
        }
        defaultParameters.put(key, value);
    }

    public static void setLogEnabledByType(boolean enabled, IAPTinyLogType type) {
        if (type == null) {
            return;
        }
        if (logEnabledByType == null) {
            logEnabledByType = new HashMap();
        }
        logEnabledByType.put(type.name(), Boolean.valueOf(enabled));
    }

    public String getBizName() {
        return this.bizName;
    }

    public String getProductId() {
        return this.productId;
    }

    /**
     * Changes the given record by adding default parameters before notifying observers, and passes
     * this logger so observers can read its product id and business name.
     */
    public void log(IAPTinyLog iapTinyLog) {
        if (iapTinyLog == null) {
            return;
        }
        List<ILogObserver> currentObservers = getObservers();
        if (currentObservers != null) {
            if (currentObservers.size() != 0) {
                if (getLogEnabledByType(iapTinyLog.type)) {
                    if (iapTinyLog.parameters == null) {
                        iapTinyLog.parameters = new HashMap();
                    }
                    if (defaultParameters != null) {
                        // Defaults overwrite the record's own entries with the same key: a record
                        // with env=a and a default env=b is delivered with env=b.
                        iapTinyLog.parameters.putAll(defaultParameters);
                    }
                    // Iterate over a snapshot so observers may be added or removed while logging
                    for (ILogObserver observer : new CopyOnWriteArrayList<>(currentObservers)) {
                        if (observer != null) {
                            observer.logger(this, iapTinyLog);
                        }
                    }
                }
            }
        }
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
