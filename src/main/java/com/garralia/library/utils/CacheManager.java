/*
 * Stores Java-serialized objects as files under the app cache directory and reads them back,
 * optionally treating files older than a given number of seconds as missing. initCacheDir must run
 * first to set the shared cachePath; until then, reads return null and writes do nothing. Each
 * entry lives at cachePath/folder/key.cache, where any folder value at or below zero becomes 0.
 * The shorter overloads fill in folder 0 and no age limit. Failures are caught and only logged,
 * and the class also offers recursive file deletion and external-storage size queries.
 */
package com.garralia.library.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CacheManager {

	/**
	 * Created eagerly, so every caller shares one cachePath.
	 */
	private static CacheManager instance = new CacheManager();

	public static CacheManager getInstance() {
		return instance;
	}

	/**
	 * Stays null until initCacheDir finds an existing cache directory; readCache and writeCache
	 * check it and do nothing while it is null.
	 */
	private String cachePath = null;

	private Logger logger = new Logger(this.getClass());

	/**
	 * Falls through to null when ctx is null or the cache directory is missing, so a later call
	 * can also disable the cache.
	 */
	public void initCacheDir(Context ctx) {

		if (ctx != null) {

			File file = ctx.getCacheDir();

			if (file != null && file.exists()) {
				cachePath = file.getAbsolutePath();
				return;
			}
		}

		cachePath = null;
	}

	/**
	 * 读取缓存 缓存时间不变
	 * 
	 * @param cacheKey
	 *            缓存key值
	 * @return
	 */
	public Object readCache(String cacheKey) {
		return readCache(0, cacheKey, 0);
	}

	/**
	 * 读取缓存 缓存时间不变
	 * 
	 * @param folder
	 *            存储目录，用于划分同种类型缓存数据
	 * @param cacheKey
	 *            缓存key值
	 * @return
	 */
	public Object readCache(int folder, String cacheKey) {
		return readCache(folder, cacheKey, 0);
	}

	/**
	 * 读取缓存
	 * 
	 * @param cacheKey
	 *            缓存key值
	 * @param secondInterval
	 *            缓存时间间隔(s)；<=0 表示不检测间隔
	 * @return
	 */
	public Object readCache(String cacheKey, int secondInterval) {
		return readCache(0, cacheKey, secondInterval);
	}

	/**
	 * 读取缓存
	 * 
	 * @param folder
	 *            存储目录，用于划分同种类型缓存数据
	 * @param cacheKey
	 *            缓存key值，作为文件名使用，同时兼具区分不同数据
	 * @param secondInterval
	 *            缓存时间间隔(s)；<=0 表示不检测间隔
	 * @return
	 */

	public Object readCache(int folder, String cacheKey, int secondInterval) {

		Object cacheData = null;

		if (cachePath != null) {
			try {
				// Negative folder numbers share folder 0, so folder -3 with key "user" reads
				// cachePath/0/user.cache.
				if (folder <= 0) {
					folder = 0;
				}

				File file = new File(cachePath + "/" + folder + "/" + cacheKey
						+ ".cache");

				if (file.exists()) {

					boolean flag = true;

					// Age is taken from the file's modification time, which writeCache refreshes
					// on each write.
					if (secondInterval > 0) {

						long now = System.currentTimeMillis();
						long last = file.lastModified();

						// The 1000L makes the multiply long so large intervals cannot overflow
						// int. With a 60 s interval and a file written 90000 ms ago, 90000 >=
						// 60000 marks it stale and null is returned, but the file is kept.
						if (now - last >= secondInterval * 1000L) {
							flag = false;
						}
					}

					if (flag) {
						FileInputStream input = new FileInputStream(file);
						try {
							ObjectInputStream objectInput = new ObjectInputStream(
									input);

							cacheData = objectInput.readObject();
						} finally {
							input.close();
						}
					}
				}
			} catch (Exception ex) {
				logger.error("读取文件发生错误");
			}
		}

		return cacheData;
	}

	/**
	 * 写入缓存
	 * 
	 * @param cacheKey
	 *            缓存key值
	 * @param obj
	 *            缓存数据
	 */
	public void writeCache(String cacheKey, Object obj) {
		writeCache(0, cacheKey, obj);
	}

	/**
	 * 写入缓存
	 * 
	 * @param folder
	 *            存储目录，用于划分同种类型缓存数据
	 * @param cacheKey
	 *            缓存key值，作为文件名使用，同时兼具区分不同数据
	 * @param obj
	 *            缓存数据
	 */
	public void writeCache(int folder, String cacheKey, Object obj) {

		if (cachePath != null) {

			try {

				if (folder <= 0) {
					folder = 0;
				}

				File file = new File(cachePath + "/" + folder);

				// Creates the folder on first write; readCache needs no such step because a
				// missing folder just means a missing file.
				if (!file.exists()) {
					file.mkdirs();
				}

				file = new File(file.getAbsolutePath() + "/" + cacheKey
						+ ".cache");

				FileOutputStream output = new FileOutputStream(file);
				// Set only after writeObject returns, so a failed serialization is detected in the
				// finally block.
				boolean written = false;
				try {
					ObjectOutputStream objectOutput = new ObjectOutputStream(output);

					objectOutput.writeObject(obj);
					written = true;
				} finally {
					output.close();
					if (!written) {
						// Removes a partly written file so a later read cannot find a truncated
						// entry.
						file.delete();
					}
				}

			} catch (Exception ex) {
				logger.error("写入文件发生错误");
			}
		}
	}

	/**
	 * 删除缓存文件
	 * 
	 * @param cacheKey
	 *            缓存文件名称，文件名.cache
	 * @return 删除结果
	 */
	public boolean deleteCache(String cacheKey) {

		return deleteCache(0, cacheKey);
	}

	/**
	 * 删除指定文件夹下的缓存文件
	 * 
	 * @param folder
	 *            存储目录，用于划分同种类型缓存数据
	 * @param cacheKey
	 *            缓存文件名称，文件名.cache
	 * @return
	 */
	public boolean deleteCache(int folder, String cacheKey) {

		boolean flag = false;

		try {
			if (folder <= 0) {
				folder = 0;
			}

			File file = new File(cachePath + "/" + folder + "/" + cacheKey
					+ ".cache");

			if (file.exists()) {
				flag = file.delete();
			} else {
				// A file that does not exist counts as deleted and returns true; false comes only
				// from a failed delete or an exception.
				flag = true;
			}
		} catch (Exception ex) {
			logger.error("删除文件发生错误");
		}

		return flag;
	}

	/**
	 * 删除文件
	 * 
	 * @param path
	 *            文件路径
	 * @param self
	 *            是否删除当前文件
	 */
	public void deleteFile(String path, boolean self) {

		if (!TextUtils.isEmpty(path)) {
			try {
				File dir = new File(path);

				// Children are deleted first, depth first, with self set to true so each
				// subdirectory is removed once it is empty.
				if (dir.isDirectory()) {

					File[] files = dir.listFiles();
					for (File file : files) {
						deleteFile(file.getAbsolutePath(), true);
					}
				}

				if (self) {
					// A directory is removed only when it is empty after the recursion, so a child
					// that could not be deleted keeps its parent in place.
					if (!dir.isDirectory()) {
						dir.delete();
					} else if (dir.listFiles().length == 0) {
						dir.delete();
					}
				}

			} catch (Exception ex) {
				logger.error("删除文件发生错误");
			}
		}
	}

	/**
	 * 存储器总容量（字节）
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public long getTotalStorageSize() {
		long totalSize = 0;
		// Returns 0 whenever external storage is not mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			File file = Environment.getExternalStorageDirectory();

			StatFs stat = new StatFs(file.getPath());

			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();

			// Both factors are long, so the product of block size and block count does not
			// overflow int.
			totalSize = blockSize * totalBlocks;
		}

		return totalSize;
	}

	/**
	 * 可用容量（字节）
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public long getAvailableStorageSize() {

		long availableSize = 0;

		// Counts only blocks available to the app, which can be fewer than the free blocks; 0 when
		// not mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			File file = Environment.getExternalStorageDirectory();

			StatFs stat = new StatFs(file.getPath());

			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();

			availableSize = blockSize * availableBlocks;
		}

		return availableSize;
	}

}
