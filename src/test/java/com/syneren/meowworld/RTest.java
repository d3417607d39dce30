/*
 * Checks by reflection the int ids held in R's nested classes: top byte 0x7f, one third byte per
 * class shared with no other, and low 16 bits filling 0 to n-1 once each. ids reads every declared
 * field as a static int, so any other field in a nested class would fail. The last test ties the
 * app_name id to the library R's.
 */
package com.syneren.meowworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RTest {
	private static int[] ids(Class<?> type) throws IllegalAccessException {
		Field[] fields = type.getDeclaredFields();
		int[] ids = new int[fields.length];
		for (int i = 0; i < fields.length; i++) {
			ids[i] = fields[i].getInt(null);
		}
		return ids;
	}

	@Test
	public void eachTypeHasItsOwnTypeByteUnderPackage7f() throws IllegalAccessException {
		Map<Integer, String> owners = new HashMap<>();
		for (Class<?> type : R.class.getDeclaredClasses()) {
			int[] ids = ids(type);
			assertTrue(type.getSimpleName() + " holds no id", ids.length > 0);
			// Taken from the first id, e.g. 0x7f030005 gives 0x03; the loop then requires every id
			// to match it.
			int typeByte = (ids[0] >>> 16) & 0xff;
			for (int id : ids) {
				assertEquals(type.getSimpleName() + " " + Integer.toHexString(id), 0x7f, id >>> 24);
				assertEquals(type.getSimpleName() + " " + Integer.toHexString(id), typeByte, (id >>> 16) & 0xff);
			}
			String other = owners.put(typeByte, type.getSimpleName());
			assertNull(type.getSimpleName() + " shares its type byte with " + other, other);
		}
		assertEquals(6, owners.size());
	}

	@Test
	public void entriesOfEachTypeRunFromZeroWithNoGapOrRepeat() throws IllegalAccessException {
		for (Class<?> type : R.class.getDeclaredClasses()) {
			int[] ids = ids(type);
			BitSet entries = new BitSet();
			for (int id : ids) {
				int entry = id & 0xffff;
				assertFalse(type.getSimpleName() + " repeats entry " + entry, entries.get(entry));
				entries.set(entry);
			}
			// nextClearBit(0) equals the count only if entries fill 0 to count-1; entries 0, 1, 3
			// give 2, not 3.
			assertEquals(type.getSimpleName() + " has a gap", ids.length, entries.nextClearBit(0));
		}
	}

	@Test
	public void libraryAppNameIsTheAppsAppName() throws ReflectiveOperationException {
		assertEquals(R.string.class.getField("app_name").getInt(null),
				com.seldavio.library.R.string.class.getField("app_name").getInt(null));
	}
}
