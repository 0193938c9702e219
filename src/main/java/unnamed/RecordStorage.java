/*
 * Saves and loads objects by string name, encoding them to bytes with ObjectCodec through Data
 * streams. It has two modes. In inner mode, one RecordStore is used, with a name-to-record-id
 * index kept in record recordId. In shared mode, each name is its own RecordStore holding a single
 * record. The constructor leaves store null, so calls take the shared path. RMS failures are
 * rethrown as IOException, which callers catch to fall back to defaults.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RecordStorage {
	private final RecordStore store;
	private final ValueMap index; // name -> Integer index
	private final ValueMap reverseIndex; // index -> String name
	/**
	 * In inner mode, the record in store that holds the serialized index.
	 */
	private final int recordId;

	static ValueList sharedData = new ValueList();

	public RecordStorage() {
		this.store = null;
		this.index = null;
		this.reverseIndex = null;
		this.recordId = -1;
	}

	/**
	 * Used only in inner mode; returns -1 for an unknown name.
	 */
	public int getRecordId(String id) {
		Integer result = (Integer) index.get(id);
		if (result != null) {
			return result.intValue();
		}
		return -1;
	}

	/**
	 * Updates both maps, then rewrites the whole index into record recordId: a count followed by
	 * each (name, record id) pair.
	 */
	private void saveIndex(int recordId, String id) throws IOException,
			RecordStoreException {

		Integer rid = new Integer(recordId);
		index.put(id, rid);
		reverseIndex.put(rid, id);
		byte[] bytes = null;

		Object[] keys = index.keys();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(out);
		os.writeInt(index.size());

		for (int i = 0; i < keys.length; i++) {
			String key = (String) keys[i];
			Integer index_id = (Integer) index.get(key);

			os.writeUTF(key);
			os.writeInt(index_id);
		}

		bytes = out.toByteArray();
		store.setRecord(this.recordId, bytes, 0, bytes.length);
		os.close();
		out.close();
	}

	/**
	 * The object is fully encoded in memory before any record store is touched, so an encoding
	 * failure writes nothing.
	 */
	public void saveObject(Object obj, String id) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(out);

		ObjectCodec.write(obj, os);
		byte[] bytes = out.toByteArray();
		os.close();
		out.close();
		saveBytes(id, bytes);
	}

	private void saveBytes(String id, byte[] bytes) throws IOException {
		saveRecord(id, null, bytes);
	}

	private void saveRecord(String id, String old_id, byte[] bytes)
			throws IOException {
		RecordStore rs = null;
		try {
			if (store != null) {
				// Inner storage
				if (old_id != null) {
					int recordId = getRecordId(old_id);
					Integer rid = new Integer(recordId);
					if (recordId != -1) {
						// Already exists
						if (getRecordId(id) != -1 && !id.equals(old_id)) {
							throw new IOException("key already used");
						}
						index.remove(old_id);
						reverseIndex.remove(rid);
						store.setRecord(recordId, bytes, 0, bytes.length);
						saveIndex(recordId, id);
					}
				} else {
					// A new name must not already be in the index.
					if (getRecordId(id) != -1) {
						throw new IOException("key already used");
					}
					saveIndex(store.addRecord(bytes, 0, bytes.length), id);
				}
			} else {
				// Shared storage
				rs = RecordStore.openRecordStore(id, true);
				// The store is created if missing. Its first record is overwritten, or one is
				// added when the store is empty, so each name keeps a single record.
				int recordId = -1;
				RecordEnumeration re = rs.enumerateRecords(null, null,
						false);
				if (re.hasNextElement()) {
					recordId = re.nextRecordId();
				}
				re.destroy();
				if (recordId == -1) {
					rs.addRecord(bytes, 0, bytes.length);
				} else {
					rs.setRecord(recordId, bytes, 0, bytes.length);
				}
			}
		} catch (RecordStoreException e) {
			throw new IOException(e.toString());
		} finally {
			// Closes the shared store on every path; a failure to close also becomes an
			// IOException.
			try {
				if (rs != null) {
					rs.closeRecordStore();
				}
			} catch (RecordStoreException e) {
				throw new IOException(e.toString());
			}
		}
	}

	public Object loadObject(String id) throws IOException {
		RecordStore rs = null;
		byte[] bytes;
		try {
			if (store != null) {
				int recordId = getRecordId(id);
				if (recordId == -1) {
					throw new IOException(id + " is unknown");
				}
				bytes = store.getRecord(recordId);
			} else {
				// Opening with false means an unknown name raises RecordStoreNotFoundException, a
				// RecordStoreException, which is rethrown as IOException.
				rs = RecordStore.openRecordStore(id, false);
				RecordEnumeration re = rs.enumerateRecords(null, null, false);
				// Reads the first enumerated record; an empty store also fails here with a
				// RecordStoreException.
				bytes = re.nextRecord();
				re.destroy();
			}
		} catch (RecordStoreException e) {
			throw new IOException(e.toString());
		} finally {
			try {
				if (rs != null) {
					rs.closeRecordStore();
				}
			} catch (RecordStoreNotOpenException ignoreMe) {
			} catch (RecordStoreException e) {
				throw new IOException(e.toString());
			}
		}

		// Decoding runs after the store is closed, from the bytes already read.
		DataInputStream is = new DataInputStream(new ByteArrayInputStream(
				bytes));
		return ObjectCodec.read(is);
	}
}
