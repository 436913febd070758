/*
 * Builds a feature-tracking configuration as an XML string, with one SensorCOS entry per reference
 * image name, and writes a given string to a file under Variable.imagedownloadPath. The two
 * methods share no state; a caller usually passes the result of WriteXmlStr to WriteFileData.
 * Variable.imagedownloadPath must be set before WriteFileData runs.
 */
package cn.net.belmerix.ar;

import android.util.Xml;

import cn.net.belmerix.expo.constant.Variable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

/**
 * 用于产生xml文件
 */
public class CreateXML {
	/** 把xml信息生成字符串 */
	public String WriteXmlStr(ArrayList<String> name) {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			// The output target must be set before the first startTag. No startDocument call is
			// made, so the text begins at TrackingData with no XML declaration.
			serializer.setOutput(writer);
			serializer.startTag("", "TrackingData");
			serializer.startTag("", "Sensors");
			serializer.startTag("", "Sensor");
			serializer.attribute("", "Type", "FeatureBasedSensorSource");
			serializer.attribute("", "Subtype", "Fast");
			serializer.startTag("", "SensorID");
			serializer.text("FeatureTracking1");
			serializer.endTag("", "SensorID");
			serializer.startTag("", "Parameters");
			serializer.startTag("", "FeatureDescriptorAlignment");
			serializer.text("regular");
			serializer.endTag("", "FeatureDescriptorAlignment");
			serializer.startTag("", "MaxObjectsToTrackInParallel");
			serializer.text("3");
			serializer.endTag("", "MaxObjectsToTrackInParallel");
			serializer.startTag("", "SimilarityThreshold");
			serializer.text("0.5");
			serializer.endTag("", "SimilarityThreshold");
			serializer.endTag("", "Parameters");

			// Patch ids are 1-based: for ["a.png", "b.png"] this writes Patch1 with a.png, then
			// Patch2 with b.png. An empty list leaves a Sensor with only its ID and Parameters.
			for (int i = 0; i < name.size(); i++) {
				serializer.startTag("", "SensorCOS");
				serializer.startTag("", "SensorCosID");
				serializer.text("Patch" + (i + 1));
				serializer.endTag("", "SensorCosID");
				serializer.startTag("", "Parameters");
				serializer.startTag("", "ReferenceImage");
				serializer.text(name.get(i));
				serializer.endTag("", "ReferenceImage");
				serializer.endTag("", "Parameters");

				serializer.endTag("", "SensorCOS");
			}
			serializer.endTag("", "Sensor");
			serializer.endTag("", "Sensors");
			serializer.endTag("", "TrackingData");
			// endDocument closes any open tags and flushes into the writer, so toString below sees
			// the whole document.
			serializer.endDocument();

		} catch (Exception e) {
			// Serializer failures reach the caller unchecked, wrapped in a RuntimeException.
			throw new RuntimeException(e);
		}

		return writer.toString();
	}

	/** 生成xml文件 */
	public void WriteFileData(String fileName, String message) {
		try {
			File targetFile = new File(Variable.imagedownloadPath, fileName);

			if (targetFile.exists()) {
				targetFile.delete();
			}
			targetFile.getParentFile().mkdirs();

			// The path here is plain concatenation, so imagedownloadPath must end with a separator
			// to name the same file as targetFile above.
			FileOutputStream fout = new FileOutputStream(
					Variable.imagedownloadPath + fileName);
			// getBytes uses the platform default charset, which is UTF-8 on Android.
			byte[] bytes = message.getBytes();
			try {
				fout.write(bytes);
			} finally {
				fout.close();
			}
		} catch (Exception e) {
			// Failures are only printed, and the caller gets no signal that the file was not
			// written.
			e.printStackTrace();
		}

	}

}
