/*
 * Builds a Book with a title, two authors and a nested Publisher, then prints it as XML and as
 * JSON through ObjectUtil. It then reads the XML into a new Book and prints the title, authors and
 * publisher city to show the round trip. GlobalVariable is initialized first, before any
 * ObjectUtil call.
 */
import com.valrerio.core.sys.GlobalVariable;
import com.valrerio.core.sys.ObjectUtil;
import com.valrerio.core.sys.annotation.ObjectElement;
import com.valrerio.core.sys.annotation.SimpleAttribute;
import com.valrerio.core.sys.annotation.SimpleElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's example: one annotated class written as XML and JSON, and the XML read back.
 */
public class Example {

	public static class Publisher {
		@SimpleAttribute
		public String name;

		@SimpleElement
		public String city;
	}

	public static class Book {
		@SimpleAttribute
		public String title;

		/**
		 * Each list entry is written as its own element named author, holding a String.
		 */
		@SimpleElement(isMultiple = true, objectType = String.class, localName = "author")
		public List<String> authors = new ArrayList<String>();

		@ObjectElement
		public Publisher publisher;
	}

	public static void main(String[] args) {
		GlobalVariable.getInstance().initialize();

		Book book = new Book();
		book.title = "Tea and Stone";
		book.authors.add("Lin");
		book.authors.add("Rossi");
		book.publisher = new Publisher();
		book.publisher.name = "Hill Press";
		book.publisher.city = "Turin";

		String xml = ObjectUtil.writeXml(book);
		System.out.println(xml);
		System.out.println(ObjectUtil.writeJson(book));

		// readXml fills an object that the caller supplies, so a new Book is built first.
		Book read = new Book();
		ObjectUtil.readXml(read, xml);
		System.out.println("read back: " + read.title + " by " + read.authors + ", " + read.publisher.city);
	}
}
