/*
 * Backs one YAML file on disk. Construction creates the file if it is missing, loads it into a
 * YamlConfiguration and adds the instance to the shared files list. Callers edit getConfig() in
 * memory, then save() writes it back. reload() reads the disk again and drops any unsaved edits.
 * IO errors are printed, not thrown.
 */
package com.utilities.core.utils.config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class IFile
{
	/**
	 * setup appends every IFile built here; two instances for the same path stay as separate
	 * entries.
	 */
	public static List<IFile> files = new ArrayList<IFile>();
		
	private String name;
	private String type;
	private File file;
    private YamlConfiguration config;
    
	public IFile(String name, String type)
	{
		this.name = name;
		this.type = type;
		// Resolves against the working directory, e.g. name "config" and type "yml" give
		// plugins/Utilities/config.yml.
		this.file = new File("plugins" + File.separator + "Utilities" + File.separator + name + "." + type);
		setup();
	}
	
	public IFile(String name, String type, String path)
	{
		this.name = name;
		this.type = type;
		// path is joined directly, so it needs a trailing separator: "data/" with "users" and
		// "yml" gives data/users.yml.
		this.file = new File(path + name + "." + type);
		setup();
	}
	
	public void save()
	{
		try 
		{
			config.save(file);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	public void reload()
	{
		try 
		{
			config.load(file);
		} 
		catch (IOException | InvalidConfigurationException e) 
		{
			e.printStackTrace();
		}
	}
	
	public void saveReload()
	{
		// Saving first keeps in-memory edits, so the reload parses what was just written.
		save();
		reload();
	}
	
	private void setup()
	{
		try 
		{
			// Returns false quietly if the file exists; a missing parent folder raises an
			// IOException, which is only printed.
			file.createNewFile();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		config = YamlConfiguration.loadConfiguration(file);

		files.add(this);
	}
	
	public YamlConfiguration getConfig()
	{
		return config;
	}
	
	public File getFile()
	{
		return file;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getFileType()
	{
		return type;
	}
}
