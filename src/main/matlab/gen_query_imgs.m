function boxes = gen_query_imgs(pattern, out_dir, n, height, width, min_scale, max_scale, noise, seed, prefix)
%GEN_QUERY_IMGS Query images for a pattern search, with the pattern's places as ground truth.
%   BOXES = GEN_QUERY_IMGS(PATTERN, OUT_DIR, N, HEIGHT, WIDTH, MIN_SCALE, MAX_SCALE, NOISE, SEED, PREFIX)
%   reads the image file PATTERN and writes N (10) images of HEIGHT x WIDTH (256 x 256) pixels
%   to OUT_DIR/<PREFIX><k>.png (PREFIX 'query_'), making OUT_DIR when missing. Each is black,
%   holds the pattern resized (nearest neighbour) by a factor drawn from [MIN_SCALE, MAX_SCALE]
%   (1, 1) at a random place where it fits, plus Gaussian noise of standard deviation NOISE (0)
%   on the 0..1 scale. SEED (0) seeds rng. Defaults are in brackets; numbers may come as text.
%   Row k of BOXES is [x y w h]: column and row of the pattern's top-left pixel in image k,
%   its width and height. A scaled pattern larger than the image is error gen_query_imgs:size.
if nargin < 10 || isempty(prefix), prefix = 'query_'; end
if nargin < 9, seed = []; end
if nargin < 8, noise = []; end
if nargin < 7, max_scale = []; end
if nargin < 6, min_scale = []; end
if nargin < 5, width = []; end
if nargin < 4, height = []; end
if nargin < 3, n = []; end
n = arg(n, 10); height = arg(height, 256); width = arg(width, 256); seed = arg(seed, 0);
min_scale = arg(min_scale, 1); max_scale = arg(max_scale, 1); noise = arg(noise, 0);

P = im2double(imread(pattern));
[ph, pw, c] = size(P);
if ~exist(out_dir, 'dir'), mkdir(out_dir); end
rng(seed);
boxes = zeros(n, 4);
for k = 1:n
  s = min_scale + (max_scale - min_scale) * rand;
  h = max(1, round(ph * s));
  w = max(1, round(pw * s));
  if h > height || w > width
    error('gen_query_imgs:size', 'scaled pattern of %dx%d pixels does not fit a %dx%d query image', ...
          h, w, height, width);
  end
  y = randi(height - h + 1);
  x = randi(width - w + 1);
  Q = zeros(height, width, c);
  Q(y:y+h-1, x:x+w-1, :) = P(ceil((1:h) * ph / h), ceil((1:w) * pw / w), :);
  Q = Q + noise * randn(size(Q));
  imwrite(uint8(255 * Q), fullfile(out_dir, sprintf('%s%d.png', prefix, k)));
  boxes(k, :) = [x y w h];
end
end

function x = arg(x, default)
% The input, its default when empty, or its number when it came as text.
if isempty(x), x = default; elseif ischar(x), x = str2double(x); end
end
