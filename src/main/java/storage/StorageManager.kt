package storage

/**
 * Owns the storage that member scopes compute their contents into.
 */
interface StorageManager
