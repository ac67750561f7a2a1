/*
 * Maps objects to SQLite rows by reflection: columns picks the stored fields, table runs CREATE
 * TABLE IF NOT EXISTS before every use and returns the name, values turns fields into
 * ContentValues, and read converts a column back to a field's type. One writable database is
 * opened in the constructor and kept for the object's life.
 */
package com.torsadex.db.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A small ORM over SQLite: one table per entity class, one column per field of a simple type
 * (String, numbers, boolean, Date); other fields are not stored. A field named "id" is the
 * autoincrement key, which inserts leave to SQLite. Tables are made when first used, so a dropped
 * table comes back empty.
 */
public class FinalDb {

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private final SQLiteDatabase db;

	private FinalDb(Context context, String dbName, int dbVersion, final DbUpdateListener listener) {
		// getWritableDatabase opens or creates the file now, on the calling thread, running
		// onUpgrade if the stored version is lower than dbVersion.
		db = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
			// Nothing to create here, since table makes each table on first use.
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				if (listener != null) {
					listener.onUpgrade(db, oldVersion, newVersion);
				} else {
					dropTables(db);
				}
			}
		}.getWritableDatabase();
	}

	public static FinalDb create(Context context, String dbName, int dbVersion, DbUpdateListener listener) {
		return new FinalDb(context, dbName, dbVersion, listener);
	}

	public void save(Object entity) {
		// values leaves id out so SQLite assigns it; insert's result is discarded, so the entity's
		// id field keeps whatever it held before.
		db.insert(table(entity.getClass()), null, values(entity));
	}

	public void update(Object entity) {
		// Needs an id field: the row whose id equals it gets every other column rewritten, nulls
		// included.
		db.update(table(entity.getClass()), values(entity), "id=?", new String[] { String.valueOf(idOf(entity)) });
	}

	public void update(Object entity, String strWhere, String... whereArgs) {
		db.update(table(entity.getClass()), values(entity), strWhere, whereArgs);
	}

	public void delete(Object entity) {
		db.delete(table(entity.getClass()), "id=?", new String[] { String.valueOf(idOf(entity)) });
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
		List<T> list = new ArrayList<T>();
		// strWhere and orderBy go into the SQL as given, with no bound arguments.
		Cursor cursor = db.query(table(clazz), null, strWhere, null, null, null, orderBy);
		try {
			while (cursor.moveToNext()) {
				// The class needs a no-argument constructor newInstance can call; reflection
				// failures come out as RuntimeException.
				T entity = clazz.newInstance();
				for (Field field : columns(clazz)) {
					int index = cursor.getColumnIndex(field.getName());
					// Missing columns and SQL NULL leave the field at the value the new instance
					// was built with.
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(entity, read(cursor, index, field.getType()));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	public void dropTable(Class<?> clazz) {
		db.execSQL("DROP TABLE IF EXISTS " + name(clazz));
	}

	public void dropDb() {
		dropTables(db);
	}

	private static void dropTables(SQLiteDatabase db) {
		// Leaves out SQLite's own sqlite_ tables and android_metadata, which Android keeps for the
		// locale.
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name<>'android_metadata'", null);
		List<String> names = new ArrayList<String>();
		while (cursor.moveToNext()) {
			names.add(cursor.getString(0));
		}
		cursor.close();
		for (String name : names) {
			db.execSQL("DROP TABLE IF EXISTS " + name);
		}
	}

	private String table(Class<?> clazz) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name(clazz) + " (");
		boolean hasId = false;
		for (Field field : columns(clazz)) {
			if (field.getName().equals("id")) {
				hasId = true;
			} else {
				// Columns get no declared type; SQLite accepts that and stores each value with its
				// own type.
				sql.append(field.getName()).append(",");
			}
		}
		// Example: fields id, name and age of class a.B give CREATE TABLE IF NOT EXISTS a_B (id
		// INTEGER PRIMARY KEY AUTOINCREMENT,name,age) once the trailing comma is replaced.
		sql.insert(sql.indexOf("(") + 1, hasId ? "id INTEGER PRIMARY KEY AUTOINCREMENT," : "");
		// Needs at least one stored field: with none, the "(" itself becomes ")" and the statement
		// fails.
		sql.setCharAt(sql.length() - 1, ')');
		db.execSQL(sql.toString());
		return name(clazz);
	}

	private static String name(Class<?> clazz) {
		// Example: com.x.Foo becomes com_x_Foo; a nested class keeps its "$".
		return clazz.getName().replace('.', '_');
	}

	private static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		// Walks up to Object, subclass fields first; a field name repeated in the hierarchy gives
		// two columns of one name, and CREATE TABLE fails.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()
						&& isSimple(field.getType())) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static boolean isSimple(Class<?> type) {
		// Primitives, String, Date, Boolean and any Number subclass count; a boxed Character does
		// not, though a primitive char does.
		return type.isPrimitive() || type == String.class || type == Date.class
				|| Number.class.isAssignableFrom(type) || type == Boolean.class;
	}

	private static Object idOf(Object entity) {
		for (Field field : columns(entity.getClass())) {
			if (field.getName().equals("id")) {
				try {
					return field.get(entity);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return null;
	}

	private static ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(entity.getClass())) {
				Object value = field.get(entity);
				String key = field.getName();
				if (key.equals("id")) {
					continue;
				} else if (value == null) {
					values.putNull(key);
				} else if (value instanceof Date) {
					// Dates are stored as epoch milliseconds and read back with new Date(long).
					values.put(key, ((Date) value).getTime());
				} else if (value instanceof Boolean) {
					values.put(key, (Boolean) value ? 1 : 0);
				} else if (value instanceof Double || value instanceof Float) {
					values.put(key, ((Number) value).doubleValue());
				} else if (value instanceof Number) {
					// Other Numbers go through longValue, so a BigDecimal of 2.75 is written as 2.
					values.put(key, ((Number) value).longValue());
				} else {
					// Left here are String and primitive char, stored as their text.
					values.put(key, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == String.class) {
			return cursor.getString(index);
		} else if (type == Date.class) {
			return new Date(cursor.getLong(index));
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		} else if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == short.class || type == Short.class) {
			return cursor.getShort(index);
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		} else if (type == byte.class || type == Byte.class) {
			return (byte) cursor.getInt(index);
		} else if (type == char.class) {
			String s = cursor.getString(index);
			return s.isEmpty() ? '\0' : s.charAt(0);
		} else if (type == BigInteger.class) {
			return BigInteger.valueOf(cursor.getLong(index));
		} else if (type == BigDecimal.class) {
			return new BigDecimal(cursor.getString(index));
		} else if (type == AtomicInteger.class) {
			return new AtomicInteger(cursor.getInt(index));
		} else if (type == AtomicLong.class) {
			return new AtomicLong(cursor.getLong(index));
		}
		// Everything not matched above, double and Double among them, is read as a double.
		return cursor.getDouble(index);
	}
}
