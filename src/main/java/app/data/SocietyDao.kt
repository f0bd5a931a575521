/*
 * Room access to the societies table, whose rows form a tree through parentId. Single-row queries
 * insert, read, update, rename and delete, while two recursive queries walk the tree downward from
 * a given id, one listing every descendant and one deleting a whole subtree.
 */
package app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface SocietyDao {
	@Insert
	fun insert( society: SocietyEntity ): Long;

	@Query( "SELECT * FROM societies WHERE parentId = :id" )
	fun getChildren( id: Int ): List<SocietyEntity>;

	@Query( "SELECT * FROM societies WHERE id = :id" )
	fun getById( id: Int ): List<SocietyEntity>;

	/**
	 * The seed row holds the start id with a NULL name, so the final filter drops the start node
	 * and keeps only rows below it. For example, with 1 → 2 → 3, getDescendants(1) returns 2 and
	 * 3.
	 */
	@Query(
			"WITH RECURSIVE tree(id, parentId, name) AS (" +
					"VALUES(:id, NULL, NULL) " +
					"UNION ALL " +
					"SELECT societies.id, societies.parentId, societies.name FROM " +
					"societies, tree WHERE societies.parentId = tree.id" +
					")" +
					"SELECT id, parentId, name FROM tree WHERE name IS NOT NULL"
	)
	fun getDescendants( id: Int ): List<SocietyEntity>;

	@Update
	fun update( society: SocietyEntity ): Int;

	@Update
	fun updateProfile( society: SocietyEntity ): Int;

	@Query( "DELETE FROM societies WHERE id = :id" )
	fun delete( id: Int );

	/**
	 * Unlike getDescendants, the seed id stays in tree, so the start row is deleted along with
	 * every row beneath it.
	 */
	@Query(
			"WITH RECURSIVE tree(id, parentId) AS (" +
					"VALUES(:id, NULL) " +
					"UNION ALL " +
					"SELECT societies.id, societies.parentId FROM " +
					"societies, tree WHERE societies.parentId = tree.id" +
					")" +
					"DELETE FROM societies WHERE id IN (SELECT id FROM tree)"
	)
	fun deleteChildren( id: Int );

	@Query( "UPDATE societies SET name = :name WHERE id = :id" )
	fun rename( name: String, id: Int );

	@Query( "UPDATE societies SET profilePictureUrl = :url WHERE id = :id" )
	fun setProfilePictureUrl( url: String, id: Int );
}
