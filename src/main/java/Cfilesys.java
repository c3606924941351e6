/*
 * Reads and writes whole text files in a chosen character encoding, and copies files byte for
 * byte. check_save and check_copy first ask the user through a yes/no dialog before replacing an
 * existing file, then hand off to save or copy. The int-returning methods report 1 for success, 0
 * for failure and 2 when the user declines to overwrite. load reports failure by returning null
 * instead.
 */
import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.JOptionPane;

//ファイル操作系のクラス
public class Cfilesys {
	//ファイル読み込み
	public String load(String filename, String charcode){
		String text = "";
		// 失敗してもtryを抜けるときにファイルを閉じる
		try(FileInputStream fis=new FileInputStream(filename)){
			InputStreamReader inr;
			// A null charcode falls back to the platform default charset. A named charset the
			// runtime does not support throws, and the catch below turns that into null.
			if (charcode == null){
				inr= new InputStreamReader(fis);
			}
			else{
				inr= new InputStreamReader(fis, charcode);
			}
			BufferedReader br= new BufferedReader(inr);
			int c;
			// Appends one char per read until end of stream, so the result holds the whole file.
			// The only conversion is the charset decoding.
			while ((c=br.read())!= -1){
				text+=(char)c;
			}
			fis.close();
			inr.close();
			fis.close();
		}
		catch (Exception e){
			return null;
		}
		return text;
	}

	//上書き確認つき保存
	//返値はsave()と同じ、ただし上書きキャンセルの場合は2
	public int check_save(Component parent, String filename, String charcode, String buf){
		File file1=new File(filename);
		if(file1.isFile()){
			// Only an explicit No returns 2. Any other dialog result, including closing the
			// window, goes on to save.
			if(JOptionPane.showConfirmDialog(parent,
					file1.toString()+"は既に存在します。\n"
					+"上書きしますか？",
					"oq-printer",
					JOptionPane.YES_NO_OPTION)==JOptionPane.NO_OPTION){
				return 2;		//上書き警告
			}
		}
		return save(filename, charcode, buf);
	}

	//ファイル保存
	public int save(String filename, String charcode, String buf){
		// 失敗してもtryを抜けるときにファイルを閉じる
		try(FileOutputStream fos=new FileOutputStream(filename)){
			// Unlike load, a null charcode is not replaced by a default here. The exception it
			// raises is caught below and returns 0.
			OutputStreamWriter onw=new OutputStreamWriter(fos, charcode);
			BufferedWriter bw=new BufferedWriter(onw);
			bw.write(buf);
			bw.close();
			onw.close();
			fos.close();
		}
		catch (Exception e){
			return 0;
		}
		return 1;
	}
	public int check_copy(Component parent, String filename1, String filename2){
		File file1=new File(filename2);
		// Only the destination is checked for existence; a missing source is left for copy to
		// report as 0.
		if(file1.isFile()){
			if(JOptionPane.showConfirmDialog(parent,
					file1.toString()+"は既に存在します。\n"
					+"上書きしますか？",
					"oq-printer",
					JOptionPane.YES_NO_OPTION)==JOptionPane.NO_OPTION){
				return 2;		//上書き警告
			}
		}
		return copy(filename1, filename2);
	}
	public int copy(String srcName, String destnationName){
		byte[] b=new byte[256];
		int i;
		//同じファイルへのコピーは何もしない(書き込み側で開くと中身が消える)
		if(new File(srcName).toPath().toAbsolutePath().normalize().equals(
				new File(destnationName).toPath().toAbsolutePath().normalize()))
			return 1;

		// The source is opened first, so a missing source returns 0 without creating or
		// truncating the destination. Both files are closed when the try is left, even on failure.
		try(BufferedInputStream src=new BufferedInputStream(new FileInputStream(new File(srcName)));
			BufferedOutputStream dst=new BufferedOutputStream(new FileOutputStream(new File(destnationName)))){

			// Writes only the i bytes actually read, since the last read usually fills less than
			// the 256-byte buffer.
			while((i=src.read(b))!=-1){
			    dst.write(b, 0, i);
			}
			dst.flush();
			dst.close();
			src.close();
		} catch(FileNotFoundException fnfe) {
			return 0;
		}catch(IOException ie){
			return 0;
		}
		return 1;
	}
}
