/*
 * Keeps one JSON list of push records in shared preferences per agent and push type. Each public
 * operation reloads the list from PrefsStore, so no state is held between calls. mergeRecords
 * prunes expired handled records, then appends records whose VINs are not yet present.
 * markRecordHandled and countUnhandled work on the stored list.
 */
package com.velrolor.agent.receiver.push.type;

import org.apache.commons.lang3.StringUtils;

import com.velrolor.agent.util.JsonMapper;
import com.velrolor.agent.util.PrefsStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PushRecordStore<T extends PushRecord> {

    private String storageKey;

    private Class<T> recordClass;

    public PushRecordStore(String key, Class<T> type) {
        storageKey = key;
        recordClass = type;
    }

    /**
     * For example, agentId "A1" with FAULT gives "A1_com.velrolor.agent.push.fault". A null agentId
     * gives the prefix "null".
     */
    public static String buildKey(String agentId, PushType pushType) {
        return agentId + "_" + pushType.getAction();
    }

    public final List<T> loadRecords() {
        String jsonString = PrefsStore.getString(storageKey, "");

        // A missing or blank entry is treated as an empty list, so the first merge for a key
        // starts from nothing.
        if (StringUtils.isBlank(jsonString)) {
            return new ArrayList<T>();
        }

        return JsonMapper.parseList(jsonString, recordClass);
    }

    /**
     * Only the first record with that VIN is marked. The store is written back only when one was
     * found, so an unknown VIN changes nothing.
     */
    public final void markRecordHandled(String vin) {
        List<T> records = loadRecords();

        boolean needWriteBack = false;
        for (T record : records) {
            if (StringUtils.equals(record.getVin(), vin)) {
                record.markHandled();
                needWriteBack = true;
                break;
            }
        }

        if (needWriteBack) {
            PrefsStore.putString(storageKey, JsonMapper.toJson(records));
        }
    }

    public final boolean mergeRecords(List<T> recordsToMerge, long expiredTime) {
        // 加载当前所有的推送消息
        List<T> currentRecords = loadRecords();

        // 清理过时的已处理报警信息
        boolean needWrite = false;
        Iterator<T> recordIterator = currentRecords.iterator();
        long currentTime = System.currentTimeMillis();
        while (recordIterator.hasNext()) {
            PushRecord record = recordIterator.next();
            // A record is removed only if it is handled and strictly older than expiredTime. For
            // example, with a one-week period, a handled record that is 8 days old is removed,
            // while an unhandled record of any age stays.
            if (record.isHandled()
                    && (currentTime - record.getTimestamp()) > expiredTime) {
                needWrite = true;
                recordIterator.remove();
            }
        }

        // Pruning is persisted on its own, so it takes effect even when nothing is added and the
        // method returns false.
        if (needWrite) {
            PrefsStore.putString(storageKey,
                    JsonMapper.toJson(currentRecords));
        }

        // 记录当前推送列表中已有的车架号
        Set<String> existingVins = new HashSet<String>();
        for (T record : currentRecords) {
            existingVins.add(record.getVin());
        }

        // 将需要合并的消息加入
        needWrite = false;
        for (T pushRecord : recordsToMerge) {
            // Records are compared against the VINs stored before the merge, not against each
            // other, so a VIN that is still stored, whether handled or not, blocks the new record.
            if (!existingVins.contains(pushRecord.getVin())) {
                currentRecords.add(pushRecord);
                needWrite = true;
            }
        }

        // The return value is true only when at least one record was appended. Callers use it to
        // decide whether to alert the user.
        if (needWrite) {
            PrefsStore.putString(storageKey,
                    JsonMapper.toJson(currentRecords));
            return true;
        }

        return false;
    }

    /**
     * Counts the unhandled records in the freshly loaded list. The result is 0 for an empty or
     * missing entry.
     */
    public final int countUnhandled() {
        List<T> allRecords = loadRecords();

        int count = 0;
        for (T record : allRecords) {
            if (!record.isHandled()) {
                count++;
            }
        }

        return count;
    }
}
