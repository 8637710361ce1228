// Stand-in for javabuilder / the MATLAB Runtime, which can't be had here: runs the CTF's MATLAB code on GNU Octave.
package com.mathworks.toolbox.javabuilder.internal;

import com.google.gson.Gson;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

public class MWMCR {
    private static final Gson GSON = new Gson();
    private final File dir;
    private volatile boolean disposed;

    private MWMCR(File dir) { this.dir = dir; }

    public static MWMCR newInstance(MWComponentOptions options, Class<?> cls, String componentName,
                                    String componentId, int[] mcrVersion) throws MWException {
        Path dir = Paths.get(options.getExtractLocation().getPath(), componentId);
        try (ZipInputStream zip = new ZipInputStream(options.getCtfSource().open(componentName))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path p = dir.resolve(e.getName());
                Files.createDirectories(e.isDirectory() ? p : p.getParent());
                if (!e.isDirectory()) Files.copy(zip, p, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new MWException("Cannot extract " + componentName + ".ctf: " + e);
        }
        return new MWMCR(dir.toFile());
    }

    public void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException {
        if (disposed) throw new MWException("This MATLAB Runtime instance has been disposed");
        StringJoiner args = new StringJoiner(", ");
        for (Object o : rhs) args.add("jsondecode('" + GSON.toJson(o).replace("'", "''") + "')");
        try {
            File out = File.createTempFile("mcr", ".json");
            String script = "addpath('" + dir + "'); r = cell(1, " + lhs.size() + "); [r{:}] = "
                + signature.name + "(" + args + "); f = fopen('" + out + "', 'w'); fputs(f, jsonencode(r)); fclose(f);";
            // Each invoke here starts a new octave-cli process and passes arguments and results as
            // JSON text, unlike the MATLAB Runtime, which runs the compiled functions itself and
            // converts values without JSON.
            Process p = new ProcessBuilder("octave-cli", "-q", "-H", "--eval", script)
                .redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
            String error = new String(p.getErrorStream().readAllBytes()).trim();
            int status = p.waitFor();
            String json = Files.readString(out.toPath());
            out.delete();
            if (status != 0) throw new MWException(error);
            List<?> outputs = GSON.fromJson(json, List.class);
            for (int i = 0; i < lhs.size(); i++) lhs.set(i, outputs.get(i));
        } catch (IOException | InterruptedException e) {
            throw new MWException("Cannot run " + signature.name + " on Octave: " + e);
        }
    }

    public void runMain(MWFunctionSignature signature, String[] args) throws MWException {
        invoke(new ArrayList<>(), Arrays.asList((Object[]) args), signature);
    }

    public static List getRhsCompat(Object[] rhs, MWFunctionSignature signature) { return Arrays.asList(rhs); }

    /**
     * Here dispose only sets a flag that invoke checks, whereas the MATLAB Runtime's dispose frees
     * the runtime instance.
     */
    public void dispose() { disposed = true; }
}
