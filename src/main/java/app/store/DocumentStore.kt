package app.store

import android.content.Context
import com.couchbase.lite.CouchbaseLite
import com.couchbase.lite.DataSource
import com.couchbase.lite.Database
import com.couchbase.lite.DatabaseConfiguration
import com.couchbase.lite.Expression
import com.couchbase.lite.MutableDictionary
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.Ordering
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.SelectResult
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds one database for the whole app. init must run before any other call, or reading the
 * lateinit database throws.
 */
object DocumentStore {
	private lateinit var database: Database

	fun saveDocuments(DocList: List<Map<String, Any>>): String {
		val database0 = database
		// inBatch runs all saves as one transaction, so the list is stored as a unit.
		database0.inBatch {
			DocList.forEach { Doc: Map<String, Any> ->
				val docId = Doc["docId"] as String;
				val document = MutableDocument(docId);
				val subData = Doc["data"] as Map<String, Any>
				val data = MutableDictionary(subData)

				// ‰øùÂ≠òÊØè‰∏™Â±ûÊÄß
				document.setString("type", Doc["type"] as String);
				document.setDictionary("data", data);
				// The id is also stored as a property so queryByDocId can filter on it with a
				// query.
				document.setString("docId", Doc["docId"] as String);
				document.setLong("create", Date().time)
				document.setLong("update", Date().time)

				// ‰øùÂ≠òÊñáÊ°£
				database0.save(document);
			}
		}


		// Always returns an empty string.
		return "";
	}

	fun deleteDocument(id: String) {
		val database0 = database;
		database0.inBatch {
			// An unknown id is ignored, not reported.
			val document = database0.getDocument(id);
			if (document !== null) {
				database0.delete(document);
			}
		}
	}

	fun queryByDocId(docId: String): JSONArray {
		val database0 = database;
		val list = JSONArray();
		database0.inBatch {
			val query =
				QueryBuilder.select(SelectResult.all())
					.from(DataSource.database(database0))
					.where(Expression.property("docId").equalTo(Expression.string(docId)))
					.orderBy(Ordering.property("create").descending());
			val queryResultSet = query.execute();

			queryResultSet.allResults().forEach { result ->
				val map = result.toMap();
				// SelectResult.all() nests each row's properties under a single key, so the first
				// key's value is the document body.
				val map2 = map[map.keys.elementAt(0)] as Map<*, *>;
				list.put(JSONObject(map2));
			}
		}

		return list;
	}

	fun queryByType(type: String): JSONArray {
		val database0 = database;
		val list = JSONArray();
		database0.inBatch {
			val query =
				QueryBuilder.select(SelectResult.all())
					.from(DataSource.database(database0))
					.where(Expression.property("type").equalTo(Expression.string(type)))
					.orderBy(Ordering.property("create").descending());
			val queryResultSet = query.execute();

			queryResultSet.allResults().forEach { result ->
				val map = result.toMap();
				val map2 = map[map.keys.elementAt(0)] as Map<*, *>;
				list.put(JSONObject(map2));
			}
		}
		return list;
	}

	fun init(context: Context) {
		// Repeat calls are no-ops, so one database instance is opened.
		if (!::database.isInitialized){
			CouchbaseLite.init(context);
			val configuration = DatabaseConfiguration();
			database = Database("Couchbase", configuration);
		}
	}

	fun updateDocument(id: String, data: Map<String, Any>){
		val database0 = database;
		database0.inBatch {
			val document = database0.getDocument(id);
			if (document !== null) {
				val mutableDocument = document.toMutable();
				val newData = MutableDictionary(data);
				// Replaces the whole data dictionary rather than merging. type, docId and create
				// keep their values.
				mutableDocument.setDictionary("data", newData);
				mutableDocument.setLong("update", Date().time)
				database0.save(mutableDocument);
			}
		}
	}
}
