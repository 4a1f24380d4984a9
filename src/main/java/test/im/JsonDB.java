package test.im;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stored user, buddy list and chats, read from a JSON file of the form
 * {"user":"alice","buddies":["bob"],"chats":{"bob":[{"text":"hi","outgoing":true,"confirmed":true}]}}.
 * A buddy without an entry in "chats" has an empty chat.
 */
public class JsonDB {

	/** The store, relative to the directory the program runs in. */
	static String PATH = "resources/db.json";

	private static JSONObject load() throws IOException {
		return new JSONObject(new String(Files.readAllBytes(Paths.get(PATH)),StandardCharsets.UTF_8));
	}

	/**
	 * The stored user name, null or empty when nobody has registered yet.
	 */
	public static String getUser() throws IOException {
		return load().optString("user",null);
	}

	/**
	 * The buddies in the order they are listed.
	 */
	public static ArrayList<String> getBuddyList() throws IOException {
		ArrayList<String> buddies = new ArrayList<String>();
		JSONArray array = load().getJSONArray("buddies");
		for(int i=0;i<array.length();i++) {
			buddies.add(array.getString(i));
		}
		return buddies;
	}

	/**
	 * Each buddy's messages, oldest first.
	 */
	public static HashMap<String,ArrayList<Message>> getChats() throws IOException {
		JSONObject db = load();
		JSONObject stored = db.optJSONObject("chats",new JSONObject());
		HashMap<String,ArrayList<Message>> chats = new HashMap<String,ArrayList<Message>>();
		for(Object buddy : db.getJSONArray("buddies")) {
			ArrayList<Message> list = new ArrayList<Message>();
			JSONArray messages = stored.optJSONArray((String)buddy,new JSONArray());
			for(int i=0;i<messages.length();i++) {
				JSONObject m = messages.getJSONObject(i);
				Message msg = new Message(m.getString("text"),m.getBoolean("outgoing"));
				msg.setConfirmed(m.optBoolean("confirmed"));
				list.add(msg);
			}
			chats.put((String)buddy,list);
		}
		return chats;
	}
}
